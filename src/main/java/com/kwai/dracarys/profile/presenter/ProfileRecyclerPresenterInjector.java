/*
 * Fills and clears the two injectable fields of the recycler presenter. bind requires a
 * ProfileState from the context and throws IllegalArgumentException when it is missing. It then
 * copies the RecyclerView registered under its name, but only when that lookup is non-null. reset
 * nulls both fields. The constructor records ProfileState as a required type and the view name as
 * a key, and getTypes and getTypeNames expose these as live sets.
 */
package com.kwai.dracarys.profile.presenter;

import android.support.v7.widget.RecyclerView;

import com.kwai.dracarys.profile.ProfileState;
import com.smile.inject.api.member.InjectionHelper;
import com.smile.inject.api.MemberInjector;

import java.util.HashSet;
import java.util.Set;

public final class ProfileRecyclerPresenterInjector implements MemberInjector {
    private final Set<String> injectionKeys = new HashSet<>();
    private final Set<Class> injectionClasses = new HashSet<>();

    @Override
    public final void bind(Object presenterObject, Object injectedObject) {
        ProfileRecyclerPresenter presenter = (ProfileRecyclerPresenter) presenterObject;
        Object contextObject = InjectionHelper.getByType(injectedObject, ProfileState.class);
        // Throwing here stops binding before the view lookup; the presenter's scroll relay reads
        // callerContext on every scroll.
        if (contextObject == null) {
            throw new IllegalArgumentException("mCallerContext 不能为空");
        } else {
            presenter.callerContext = (ProfileState) contextObject;
        }
        Object viewObj = InjectionHelper.getByName(injectedObject, "PROFILE_RECYCLER_VIEW");
        // Without this entry mRecyclerView keeps its earlier value, and the presenter's onBind
        // calls it directly.
        if (viewObj != null) {
            presenter.mRecyclerView = (RecyclerView) viewObj;
        }
    }

    @Override
    public final void reset(Object presenterObject) {
        ProfileRecyclerPresenter presenter = (ProfileRecyclerPresenter) presenterObject;
        presenter.callerContext = null;
        presenter.mRecyclerView = null;
    }

    public ProfileRecyclerPresenterInjector() {
        injectionClasses.add(ProfileState.class);
        injectionKeys.add("PROFILE_RECYCLER_VIEW");
    }

    @Override
    public final Set<String> getTypeNames() {
        return injectionKeys;
    }

    @Override
    public final Set<Class> getTypes() {
        return injectionClasses;
    }

    private static void bindFields(ProfileRecyclerPresenter presenter, Object injectedObject) {
        Object contextObject = InjectionHelper.getByType(injectedObject, ProfileState.class);
        if (contextObject == null) {
            throw new IllegalArgumentException("mCallerContext 不能为空");
        } else {
            presenter.callerContext = (ProfileState) contextObject;
        }
        Object viewObj = InjectionHelper.getByName(injectedObject, "PROFILE_RECYCLER_VIEW");
        if (viewObj != null) {
            presenter.mRecyclerView = (RecyclerView) viewObj;
        }
    }

    private static void resetFields(ProfileRecyclerPresenter presenter) {
        presenter.callerContext = null;
        presenter.mRecyclerView = null;
    }
}
