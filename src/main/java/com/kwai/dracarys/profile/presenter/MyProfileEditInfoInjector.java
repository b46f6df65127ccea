/*
 * Injects the set stored under PROFILE_USER_INFO_UPDATE_LISTENERS into the presenter's
 * profileViews and clears it on reset. The lookup is by name only, so supportedTypes stays empty.
 */
package com.kwai.dracarys.profile.presenter;

import com.smile.inject.api.member.InjectionHelper;
import com.smile.inject.api.MemberInjector;

import java.util.HashSet;
import java.util.Set;

public final class MyProfileEditInfoInjector implements MemberInjector {
    private final Set<String> supportedKeys;
    private final Set<Class> supportedTypes;

    @Override
    public final void bind(Object object, Object object2) {
        MyProfileEditInfomationPresenter myProfileEditInfomationPresenter = (MyProfileEditInfomationPresenter) object;
        Object value = InjectionHelper.getByName(object2, "PROFILE_USER_INFO_UPDATE_LISTENERS");
        // A missing key leaves profileViews as it was. The set is assigned by reference, so
        // changes the presenter makes to it are seen by every holder of that same set.
        if (value != null) {
            myProfileEditInfomationPresenter.profileViews = (Set) value;
        }
    }

    /**
     * reset should run before the presenter is rebound, so it does not keep the shared set from
     * the old context.
     */
    @Override
    public final void reset(Object object) {
        ((MyProfileEditInfomationPresenter) object).profileViews = null;
    }

    @Override
    public final Set<String> getTypeNames() {
        return this.supportedKeys;
    }

    @Override
    public final Set<Class> getTypes() {
        return this.supportedTypes;
    }

    {
        this.supportedKeys = new HashSet();
        this.supportedTypes = new HashSet();
        this.supportedKeys.add("PROFILE_USER_INFO_UPDATE_LISTENERS");
    }
}
