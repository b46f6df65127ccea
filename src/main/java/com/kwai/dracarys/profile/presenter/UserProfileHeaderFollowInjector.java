/*
 * Binds a UserProfileHeaderFollowPresenter to its context: a required ProfileState found by type,
 * the listener set and user found by name, and the PROFILE_ACTION_BAR_TOP_OFFSET reference holder.
 * reset nulls all four fields so the presenter keeps nothing from an earlier context.
 */
package com.kwai.dracarys.profile.presenter;

import com.kwai.dracarys.profile.ProfileState;
import com.kwai.dracarys.user.User;
import com.smile.inject.api.member.InjectionHelper;
import com.smile.inject.api.member.Reference;
import com.smile.inject.api.MemberInjector;

import java.util.HashSet;
import java.util.Set;

public final class UserProfileHeaderFollowInjector implements MemberInjector {
    private final Set<String> supportedKeys;
    private final Set<Class> supportedTypes;

    @Override
    public final void bind(Object object, Object object2) {
        UserProfileHeaderFollowPresenter userProfileHeaderFollowPresenter = (UserProfileHeaderFollowPresenter) object;
        Object value = InjectionHelper.getByType(object2, ProfileState.class);
        // Without a ProfileState, bind throws IllegalArgumentException before touching any field,
        // so a failed bind leaves the presenter's fields as they were.
        if (value == null) {
            throw new IllegalArgumentException("mCallerContext 不能为空");
        }
        userProfileHeaderFollowPresenter.profileState = (ProfileState) value;
        value = InjectionHelper.getByName(object2, "PROFILE_USER_INFO_UPDATE_LISTENERS");
        // The listener set is assigned by reference, so the presenter shares the same set object
        // held in the context.
        if (value != null) {
            userProfileHeaderFollowPresenter.relationListeners = (Set) value;
        }
        // The holder is stored only when the name exists; otherwise screenHeightSupplier keeps its
        // earlier value until reset.
        if (InjectionHelper.hasName(object2, "PROFILE_ACTION_BAR_TOP_OFFSET")) {
            userProfileHeaderFollowPresenter.screenHeightSupplier = InjectionHelper.getReference(object2, "PROFILE_ACTION_BAR_TOP_OFFSET", Reference.class);
        }
        value = InjectionHelper.getByName(object2, "PROFILE_USER");
        if (value != null) {
            userProfileHeaderFollowPresenter.mUser = (User) value;
        }
    }

    @Override
    public final void reset(Object object) {
        UserProfileHeaderFollowPresenter userProfileHeaderFollowPresenter = (UserProfileHeaderFollowPresenter) object;
        userProfileHeaderFollowPresenter.profileState = null;
        userProfileHeaderFollowPresenter.relationListeners = null;
        userProfileHeaderFollowPresenter.screenHeightSupplier = null;
        userProfileHeaderFollowPresenter.mUser = null;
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
        // ProfileState is the only type key, matching the getByType lookup. The three names match
        // the named lookups in bind.
        this.supportedTypes.add(ProfileState.class);
        this.supportedKeys.add("PROFILE_USER_INFO_UPDATE_LISTENERS");
        this.supportedKeys.add("PROFILE_ACTION_BAR_TOP_OFFSET");
        this.supportedKeys.add("PROFILE_USER");
    }
}
