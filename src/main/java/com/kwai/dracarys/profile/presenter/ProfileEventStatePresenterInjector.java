/*
 * Binds and clears the single injectable field of the event-state presenter. bind takes a
 * ProfileFeedInfo from the context by type and assigns it only when present, leaving photoModel as
 * it was otherwise; reset sets it back to null. Nothing adds to the key or type sets here, so
 * getTypeNames and getTypes both report empty sets.
 */
package com.kwai.dracarys.profile.presenter;

import com.kwai.dracarys.profile.model.ProfileFeedInfo;
import com.smile.inject.api.member.InjectionHelper;
import com.smile.inject.api.MemberInjector;

import java.util.HashSet;
import java.util.Set;

public final class ProfileEventStatePresenterInjector implements MemberInjector {
    private final Set<String> injectionKeys = new HashSet<>();
    private final Set<Class> injectionClasses = new HashSet<>();

    @Override
    public final void bind(Object presenterObject, Object injectedObject) {
        ProfileEventStatePresenter presenter = (ProfileEventStatePresenter) presenterObject;
        // hasType guards the lookup, so a context without a ProfileFeedInfo raises no error here.
        if (InjectionHelper.hasType(injectedObject, ProfileFeedInfo.class)) {
            presenter.photoModel = InjectionHelper.getByType(injectedObject, ProfileFeedInfo.class);
        }
    }

    @Override
    public final void reset(Object presenterObject) {
        ProfileEventStatePresenter presenter = (ProfileEventStatePresenter) presenterObject;
        presenter.photoModel = null;
    }

    @Override
    public final Set<String> getTypeNames() {
        return injectionKeys;
    }

    @Override
    public final Set<Class> getTypes() {
        return injectionClasses;
    }

    private static void bindFields(ProfileEventStatePresenter presenter, Object injectedObject) {
        if (InjectionHelper.hasType(injectedObject, ProfileFeedInfo.class)) {
            presenter.photoModel = InjectionHelper.getByType(injectedObject, ProfileFeedInfo.class);
        }
    }

    private static void resetFields(ProfileEventStatePresenter presenter) {
        presenter.photoModel = null;
    }
}
