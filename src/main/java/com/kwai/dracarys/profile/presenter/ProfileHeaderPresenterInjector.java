package com.kwai.dracarys.profile.presenter;

import com.kwai.dracarys.user.User;
import com.smile.inject.api.member.InjectionHelper;
import com.smile.inject.api.MemberInjector;
import com.smile.inject.api.member.Reference;

import java.util.HashSet;
import java.util.Set;

public final class ProfileHeaderPresenterInjector implements MemberInjector {
    private final Set<String> injectionKeys = new HashSet<>();
    private final Set<Class> injectionClasses = new HashSet<>();

    @Override
    public final void bind(Object presenterObject, Object injectedObject) {
        ProfileHeaderPresenter presenter = (ProfileHeaderPresenter) presenterObject;
        Object setObj = InjectionHelper.getByName(injectedObject, "PROFILE_USER_INFO_UPDATE_LISTENERS");
        if (setObj != null) {
            // The set is cast raw, so its element type is not checked here, and the presenter
            // receives the same set object that the context holds.
            presenter.profileListeners = (Set) setObj;
        }
        Object userObj = InjectionHelper.getByName(injectedObject, "PROFILE_USER");
        if (userObj != null) {
            presenter.mUser = (User) userObj;
        }
        if (InjectionHelper.hasName(injectedObject, "PROFILE_USER_INFO")) {
            // Unlike the other two entries, this one is fetched with getReference, so the field
            // holds a Reference wrapper rather than a UserInfo value.
            presenter.userInfoSource = InjectionHelper.getReference(injectedObject, "PROFILE_USER_INFO", Reference.class);
        }
    }

    @Override
    public final void reset(Object presenterObject) {
        ProfileHeaderPresenter presenter = (ProfileHeaderPresenter) presenterObject;
        presenter.profileListeners = null;
        presenter.mUser = null;
        presenter.userInfoSource = null;
    }

    public ProfileHeaderPresenterInjector() {
        injectionKeys.add("PROFILE_USER_INFO_UPDATE_LISTENERS");
        injectionKeys.add("PROFILE_USER");
        injectionKeys.add("PROFILE_USER_INFO");
    }

    @Override
    public final Set<String> getTypeNames() {
        return injectionKeys;
    }

    @Override
    public final Set<Class> getTypes() {
        return injectionClasses;
    }

    private static void bindFields(ProfileHeaderPresenter presenter, Object injectedObject) {
        Object setObj = InjectionHelper.getByName(injectedObject, "PROFILE_USER_INFO_UPDATE_LISTENERS");
        if (setObj != null) {
            presenter.profileListeners = (Set) setObj;
        }
        Object userObj = InjectionHelper.getByName(injectedObject, "PROFILE_USER");
        if (userObj != null) {
            presenter.mUser = (User) userObj;
        }
        if (InjectionHelper.hasName(injectedObject, "PROFILE_USER_INFO")) {
            presenter.userInfoSource = InjectionHelper.getReference(injectedObject, "PROFILE_USER_INFO", Reference.class);
        }
    }

    private static void resetFields(ProfileHeaderPresenter presenter) {
        presenter.profileListeners = null;
        presenter.mUser = null;
        presenter.userInfoSource = null;
    }
}
