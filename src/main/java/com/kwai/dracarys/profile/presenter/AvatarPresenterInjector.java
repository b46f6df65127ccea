/*
 * Copies context values into an AvatarPresenter by name and clears them on reset. bind stores
 * AVATAR_CAN_CHANGE as a reference holder and PROFILE_USER as a plain value, and reset nulls both
 * fields so the presenter keeps no links after unbinding.
 */
package com.kwai.dracarys.profile.presenter;

import com.kwai.dracarys.user.User;
import com.smile.inject.api.member.InjectionHelper;
import com.smile.inject.api.member.Reference;
import com.smile.inject.api.MemberInjector;

import java.util.HashSet;
import java.util.Set;

public final class AvatarPresenterInjector implements MemberInjector {
    private final Set<String> supportedKeys;
    private final Set<Class> supportedTypes;

    @Override
    public final void bind(Object object, Object object2) {
        AvatarPresenter avatarPresenter = (AvatarPresenter) object;
        // hasKey guards this, so a missing key leaves canChangeAvatar unchanged. The holder from
        // getReference is stored.
        if (InjectionHelper.hasName(object2, "AVATAR_CAN_CHANGE")) {
            avatarPresenter.canChangeAvatar = InjectionHelper.getReference(object2, "AVATAR_CAN_CHANGE", Reference.class);
        }
        Object value = InjectionHelper.getByName(object2, "PROFILE_USER");
        // A null PROFILE_USER value leaves any earlier mUser in place rather than clearing it;
        // only reset sets it to null.
        if (value != null) {
            avatarPresenter.mUser = (User) value;
        }
    }

    @Override
    public final void reset(Object object) {
        AvatarPresenter avatarPresenter = (AvatarPresenter) object;
        avatarPresenter.canChangeAvatar = null;
        avatarPresenter.mUser = null;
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
        // supportedKeys lists the two names bind reads. supportedTypes stays empty because bind
        // looks nothing up by type.
        this.supportedKeys = new HashSet();
        this.supportedTypes = new HashSet();
        this.supportedKeys.add("AVATAR_CAN_CHANGE");
        this.supportedKeys.add("PROFILE_USER");
    }
}
