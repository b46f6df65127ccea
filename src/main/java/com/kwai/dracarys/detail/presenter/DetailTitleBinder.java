/*
 * Supplies a DetailTitlePresenter with the FeedInfo found by type in a repository, and clears it
 * on reset. The feed info is mandatory: bind throws IllegalArgumentException when the lookup
 * returns null, so a bind that returns normally always leaves feedInfo non-null.
 */
package com.kwai.dracarys.detail.presenter;

import com.kwai.dracarys.data.video.model.FeedInfo;
import com.smile.inject.api.member.InjectionHelper;
import com.smile.inject.api.MemberInjector;

import java.util.HashSet;
import java.util.Set;

public final class DetailTitleBinder implements MemberInjector {
    /**
     * Left empty because the only lookup is by type.
     */
    private final Set<String> requiredKeys = new HashSet<>();
    private final Set<Class> requiredClasses = new HashSet<>();

    public DetailTitleBinder() {
        requiredClasses.add(FeedInfo.class);
    }

    @Override
    public final Set<String> getTypeNames() {
        return requiredKeys;
    }

    @Override
    public final Set<Class> getTypes() {
        return requiredClasses;
    }

    @Override
    public final void bind(Object mTarget, Object mRepository) {
        DetailTitlePresenter localTarget = (DetailTitlePresenter) mTarget;
        Object o0 = InjectionHelper.getByType(mRepository, FeedInfo.class);
        // Throws before the assignment, so a failed bind leaves any earlier feedInfo value in
        // place.
        if (o0 == null) {
            throw new IllegalArgumentException("mFeedInfo 不能为空");
        }

        localTarget.feedInfo = (FeedInfo) o0;
    }

    @Override
    public final void reset(Object mTarget) {

        DetailTitlePresenter localTarget = (DetailTitlePresenter) mTarget;
        localTarget.feedInfo = null;
    }

    /**
     * Repeats bind's lookup and null check for a typed target.
     */
    private static void bindFeedInfo(DetailTitlePresenter target, Object repository) {
        Object o0 = InjectionHelper.getByType(repository, FeedInfo.class);
        if (o0 == null) {
            throw new IllegalArgumentException("mFeedInfo 不能为空");
        }

        target.feedInfo = (FeedInfo) o0;
    }

    private static void clearFeedInfo(DetailTitlePresenter target) {
        target.feedInfo = null;
    }
}
