/*
 * Injects a CommentModel and a FeedInfo into a CommentContentPresenter, both looked up by type and
 * both mandatory, and reset clears them. The checks run in order. A missing comment throws before
 * the feed is looked up. A missing feed throws after comment has already been assigned, which
 * leaves the target partly bound.
 */
package com.kwai.dracarys.detail.comment.presenter;

import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.detail.comment.CommentModel;
import com.smile.inject.api.member.InjectionHelper;
import com.smile.inject.api.MemberInjector;

import java.util.HashSet;
import java.util.Set;

public final class CommentContentPresenterInjector implements MemberInjector<CommentContentPresenter> {
    private final Set<String> mStringKeys = new HashSet<>();
    private final Set<Class> mClassKeys = new HashSet<>();

    @Override
    public final void bind(CommentContentPresenter target, Object source) {
        Object obj = InjectionHelper.getByType(source, CommentModel.class);
        if (obj == null) {
            throw new IllegalArgumentException("mComment 不能为空");
        }
        target.comment = (CommentModel) obj;
        // Unlike the click injector, this presenter treats FeedInfo as required rather than
        // optional.
        Object obj2 = InjectionHelper.getByType(source, FeedInfo.class);
        if (obj2 == null) {
            throw new IllegalArgumentException("mFeedInfo 不能为空");
        }
        target.feed = (FeedInfo) obj2;
    }

    @Override
    public final void reset(CommentContentPresenter target) {
        target.comment = null;
        target.feed = null;
    }

    /**
     * Both required types are registered so that getTypes reports them; no names are used, so
     * mStringKeys stays empty.
     */
    public CommentContentPresenterInjector() {
        mClassKeys.add(CommentModel.class);
        mClassKeys.add(FeedInfo.class);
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
     * Static twin of bind with the identical order of checks and the same exceptions.
     */
    private static void bindFields(CommentContentPresenter target, Object source) {
        Object obj = InjectionHelper.getByType(source, CommentModel.class);
        if (obj == null) {
            throw new IllegalArgumentException("mComment 不能为空");
        }
        target.comment = (CommentModel) obj;
        Object obj2 = InjectionHelper.getByType(source, FeedInfo.class);
        if (obj2 == null) {
            throw new IllegalArgumentException("mFeedInfo 不能为空");
        }
        target.feed = (FeedInfo) obj2;
    }

    private static void unbindFields(CommentContentPresenter target) {
        target.comment = null;
        target.feed = null;
    }
}
