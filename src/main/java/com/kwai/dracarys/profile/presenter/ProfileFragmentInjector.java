/*
 * Fills a ProfileUserInfoPresenter from the shared context: one required RecyclerFragment looked
 * up by type, four values looked up by name, and one reference holder. bind does the required
 * lookup first, then the optional ones, each of which skips a missing value.
 */
package com.kwai.dracarys.profile.presenter;

import com.kwai.dracarys.profile.ProfilePageList;
import com.kwai.dracarys.user.User;
import com.smile.inject.api.member.InjectionHelper;
import com.smile.inject.api.member.Reference;
import com.smile.inject.api.MemberInjector;
import com.velbeno.gifshow.recycler.fragment.RecyclerFragment;

import java.util.HashSet;
import java.util.Set;

/**
 * Copies values from the context object into a ProfileUserInfoPresenter. reset nulls every field
 * set here, so the presenter keeps no references after unbinding.
 */
public final class ProfileFragmentInjector implements MemberInjector {
    private final Set<String> supportedKeys;
    private final Set<Class> supportedTypes;

    @Override
    public final void bind(Object object, Object object2) {
        ProfileUserInfoPresenter userInfoPresenter = (ProfileUserInfoPresenter) object;
        Object value = InjectionHelper.getByType(object2, RecyclerFragment.class);
        // The RecyclerFragment is mandatory. When it is absent, bind throws
        // IllegalArgumentException with the message shown before any presenter field has changed.
        if (value == null) {
            throw new IllegalArgumentException("mFragment 不能为空");
        }
        userInfoPresenter.recyclerAdapter = (RecyclerFragment) value;
        // From here on every key is optional and a null value leaves its field as it was. For
        // example, a context holding only PROFILE_USER sets mUser and leaves refreshSignal,
        // userInfoListeners and listenerHost untouched.
        value = InjectionHelper.getByName(object2, "PROFILE_NOTIFY_LOAD_INFO");
        if (value != null) {
            userInfoPresenter.refreshSignal = (io.reactivex.subjects.PublishSubject) value;
        }
        value = InjectionHelper.getByName(object2, "PROFILE_USER_INFO_UPDATE_LISTENERS");
        if (value != null) {
            userInfoPresenter.userInfoListeners = (Set) value;
        }
        value = InjectionHelper.getByName(object2, "PROFILE_PAGE_LIST");
        if (value != null) {
            userInfoPresenter.listenerHost = (ProfilePageList) value;
        }
        value = InjectionHelper.getByName(object2, "PROFILE_USER");
        if (value != null) {
            userInfoPresenter.mUser = (User) value;
        }
        // PROFILE_USER_INFO is checked with hasName and fetched as a Reference holder, so the
        // presenter stores the holder rather than a snapshot of its content.
        if (InjectionHelper.hasName(object2, "PROFILE_USER_INFO")) {
            userInfoPresenter.userInfoHolder = InjectionHelper.getReference(object2, "PROFILE_USER_INFO", Reference.class);
        }
    }

    @Override
    public final void reset(Object object) {
        ProfileUserInfoPresenter userInfoPresenter = (ProfileUserInfoPresenter) object;
        userInfoPresenter.recyclerAdapter = null;
        userInfoPresenter.refreshSignal = null;
        userInfoPresenter.userInfoListeners = null;
        userInfoPresenter.listenerHost = null;
        userInfoPresenter.mUser = null;
        userInfoPresenter.userInfoHolder = null;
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
        // RecyclerFragment is the only registered type, matching the single getByType lookup in
        // bind. The five names below match the getByName and hasName calls.
        this.supportedTypes.add(RecyclerFragment.class);
        this.supportedKeys.add("PROFILE_NOTIFY_LOAD_INFO");
        this.supportedKeys.add("PROFILE_USER_INFO_UPDATE_LISTENERS");
        this.supportedKeys.add("PROFILE_PAGE_LIST");
        this.supportedKeys.add("PROFILE_USER");
        this.supportedKeys.add("PROFILE_USER_INFO");
    }
}
