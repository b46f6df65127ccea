/*
 * Fills and clears the injectable fields of a cover presenter from an injection context. bind
 * looks up a FeedInfo by type and a fragment, a user and an adapter position by name, and copies
 * each one only when it is found, so fields missing from the context keep their earlier values.
 * reset puts all four back to null or zero. The constructor registers the three name keys that
 * getTypeNames reports, while the type set stays empty.
 */
package com.kwai.dracarys.profile.presenter;

import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.profile.BaseProfileFragment;
import com.kwai.dracarys.user.User;
import com.smile.inject.api.member.InjectionHelper;
import com.smile.inject.api.MemberInjector;

import java.util.HashSet;
import java.util.Set;

public final class ProfileCoverPresenterInjector implements MemberInjector {
    private final Set<String> injectionKeys = new HashSet<>();
    private final Set<Class> injectionClasses = new HashSet<>();

    @Override
    public final void bind(Object presenterObject, Object injectedObject) {
        ProfileCoverPresenter presenter = (ProfileCoverPresenter) presenterObject;
        // FeedInfo is matched by type, not by name, and is assigned only when the context holds
        // one.
        if (InjectionHelper.hasType(injectedObject, FeedInfo.class)) {
            presenter.feedInfo = InjectionHelper.getByType(injectedObject, FeedInfo.class);
        }
        Object fragmentObj = InjectionHelper.getByName(injectedObject, "FRAGMENT");
        if (fragmentObj != null) {
            presenter.profileFragmentDelegate = (BaseProfileFragment) fragmentObj;
        }
        Object userObj = InjectionHelper.getByName(injectedObject, "PROFILE_USER");
        if (userObj != null) {
            presenter.mUser = (User) userObj;
        }
        // The position arrives boxed, and a non-null Integer is unboxed into the int field, so 5
        // stays 5. An absent key leaves the old position untouched.
        Object positionObj = InjectionHelper.getByName(injectedObject, "ADAPTER_POSITION");
        if (positionObj != null) {
            presenter.position = (Integer) positionObj;
        }
    }

    @Override
    public final void reset(Object presenterObject) {
        ProfileCoverPresenter presenter = (ProfileCoverPresenter) presenterObject;
        presenter.feedInfo = null;
        presenter.profileFragmentDelegate = null;
        presenter.mUser = null;
        // Zero is the reset value for the primitive position, since an int cannot be null.
        presenter.position = 0;
    }

    public ProfileCoverPresenterInjector() {
        injectionKeys.add("FRAGMENT");
        injectionKeys.add("PROFILE_USER");
        injectionKeys.add("ADAPTER_POSITION");
    }

    @Override
    public final Set<String> getTypeNames() {
        // Returns the set itself rather than a copy, so callers see the three keys added in the
        // constructor.
        return injectionKeys;
    }

    @Override
    public final Set<Class> getTypes() {
        return injectionClasses;
    }

    private static void bindFields(ProfileCoverPresenter presenter, Object injectedObject) {
        if (InjectionHelper.hasType(injectedObject, FeedInfo.class)) {
            presenter.feedInfo = InjectionHelper.getByType(injectedObject, FeedInfo.class);
        }
        Object fragmentObj = InjectionHelper.getByName(injectedObject, "FRAGMENT");
        if (fragmentObj != null) {
            presenter.profileFragmentDelegate = (BaseProfileFragment) fragmentObj;
        }
        Object userObj = InjectionHelper.getByName(injectedObject, "PROFILE_USER");
        if (userObj != null) {
            presenter.mUser = (User) userObj;
        }
        Object positionObj = InjectionHelper.getByName(injectedObject, "ADAPTER_POSITION");
        if (positionObj != null) {
            presenter.position = (Integer) positionObj;
        }
    }

    private static void resetFields(ProfileCoverPresenter presenter) {
        presenter.feedInfo = null;
        presenter.profileFragmentDelegate = null;
        presenter.mUser = null;
        presenter.position = 0;
    }
}
