package com.kwai.dracarys.profile.presenter;

import com.kwai.dracarys.profile.ProfileState;
import com.smile.inject.api.member.InjectionHelper;
import com.smile.inject.api.MemberInjector;
import com.smile.inject.api.member.Reference;

import java.util.HashSet;
import java.util.Set;

public final class ProfileHeaderNamePresenterInjector implements MemberInjector {
    private final Set<String> injectionKeys = new HashSet<>();
    private final Set<Class> injectionClasses = new HashSet<>();

    @Override
    public final void bind(Object presenterObject, Object injectedObject) {
        ProfileHeaderNamePresenter presenter = (ProfileHeaderNamePresenter) presenterObject;
        Object contextObject = InjectionHelper.getByType(injectedObject, ProfileState.class);
        // A missing ProfileState aborts binding before the optional offset is read, so
        // heightProvider is not touched either.
        if (contextObject == null) {
            throw new IllegalArgumentException("mCallerContext 不能为空");
        } else {
            presenter.profileViewModel = (ProfileState) contextObject;
        }
        if (InjectionHelper.hasName(injectedObject, "PROFILE_ACTION_BAR_TOP_OFFSET")) {
            // hasName is checked first, so an absent key leaves heightProvider unchanged instead
            // of overwriting it.
            presenter.heightProvider = InjectionHelper.getReference(injectedObject, "PROFILE_ACTION_BAR_TOP_OFFSET", Reference.class);
        }
    }

    @Override
    public final void reset(Object presenterObject) {
        ProfileHeaderNamePresenter presenter = (ProfileHeaderNamePresenter) presenterObject;
        presenter.profileViewModel = null;
        presenter.heightProvider = null;
    }

    public ProfileHeaderNamePresenterInjector() {
        injectionClasses.add(ProfileState.class);
        injectionKeys.add("PROFILE_ACTION_BAR_TOP_OFFSET");
    }

    @Override
    public final Set<String> getTypeNames() {
        return injectionKeys;
    }

    @Override
    public final Set<Class> getTypes() {
        return injectionClasses;
    }

    private static void bindFields(ProfileHeaderNamePresenter presenter, Object injectedObject) {
        Object contextObject = InjectionHelper.getByType(injectedObject, ProfileState.class);
        if (contextObject == null) {
            throw new IllegalArgumentException("mCallerContext 不能为空");
        } else {
            presenter.profileViewModel = (ProfileState) contextObject;
        }
        if (InjectionHelper.hasName(injectedObject, "PROFILE_ACTION_BAR_TOP_OFFSET")) {
            presenter.heightProvider = InjectionHelper.getReference(injectedObject, "PROFILE_ACTION_BAR_TOP_OFFSET", Reference.class);
        }
    }

    private static void resetFields(ProfileHeaderNamePresenter presenter) {
        presenter.profileViewModel = null;
        presenter.heightProvider = null;
    }
}
