/*
 * Gives a CommentFollowPresenter the FeedInfo from the source when the source has one, and clears
 * it on reset. Nothing is mandatory, so a missing value causes no exception. No constructor adds
 * keys, so getTypes and getTypeNames both return empty sets.
 */
package com.kwai.dracarys.detail.comment.presenter;

import com.kwai.dracarys.data.video.model.FeedInfo;
import com.smile.inject.api.member.InjectionHelper;
import com.smile.inject.api.MemberInjector;

import java.util.HashSet;
import java.util.Set;

public final class CommentFollowPresenterInjector implements MemberInjector<CommentFollowPresenter> {
    private final Set<String> mStringKeys = new HashSet<>();
    private final Set<Class> mClassKeys = new HashSet<>();

    @Override
    public final void bind(CommentFollowPresenter target, Object source) {
        // The field is written only when the source holds a FeedInfo; otherwise an earlier value
        // survives.
        if (InjectionHelper.hasType(source, FeedInfo.class)) {
            target.feedInfo = InjectionHelper.getByType(source, FeedInfo.class);
        }
    }

    @Override
    public final void reset(CommentFollowPresenter target) {
        target.feedInfo = null;
    }

    @Override
    public final Set<String> getTypeNames() {
        return mStringKeys;
    }

    @Override
    public final Set<Class> getTypes() {
        return mClassKeys;
    }

    /**
     * Static form of bind with the same presence check.
     */
    private static void bindFields(CommentFollowPresenter target, Object source) {
        if (InjectionHelper.hasType(source, FeedInfo.class)) {
            target.feedInfo = InjectionHelper.getByType(source, FeedInfo.class);
        }
    }

    private static void unbindFields(CommentFollowPresenter target) {
        target.feedInfo = null;
    }
}
