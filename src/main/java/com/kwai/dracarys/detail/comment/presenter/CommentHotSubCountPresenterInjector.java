/*
 * Injects the comment adapter, the comment, the feed and an optional event subject into a
 * CommentHotSubCountPresenter. The three typed values are required and are checked in the order
 * adapter, comment, feed. A missing one throws IllegalArgumentException after any earlier fields
 * have already been set. The subject is fetched by the name COMMENT_CLICK_MORE_EVENT and assigned
 * only when present. The constructor registers three types and one name, which getTypes and
 * getTypeNames hand back, and reset nulls all four fields.
 */
package com.kwai.dracarys.detail.comment.presenter;

import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.detail.comment.CommentModel;
import com.kwai.dracarys.detail.comment.adapter.CommentAdapter;
import com.smile.inject.api.member.InjectionHelper;
import com.smile.inject.api.MemberInjector;

import java.util.HashSet;
import java.util.Set;

public final class CommentHotSubCountPresenterInjector implements MemberInjector<CommentHotSubCountPresenter> {
    private final Set<String> mStringKeys = new HashSet<>();
    private final Set<Class> mClassKeys = new HashSet<>();

    @Override
    public final void bind(CommentHotSubCountPresenter target, Object source) {
        // The adapter is looked up first, so a source that lacks both the adapter and the comment
        // reports the adapter as missing.
        Object obj = InjectionHelper.getByType(source, CommentAdapter.class);
        if (obj == null) {
            throw new IllegalArgumentException("mAdapter 不能为空");
        }
        target.adapter = (CommentAdapter) obj;
        Object obj2 = InjectionHelper.getByType(source, CommentModel.class);
        if (obj2 == null) {
            throw new IllegalArgumentException("mComment 不能为空");
        }
        target.comment = (CommentModel) obj2;
        Object obj3 = InjectionHelper.getByType(source, FeedInfo.class);
        if (obj3 == null) {
            throw new IllegalArgumentException("mFeedInfo 不能为空");
        }
        target.feedInfo = (FeedInfo) obj3;
        Object commentEvents = InjectionHelper.getByName(source, "COMMENT_CLICK_MORE_EVENT");
        if (commentEvents != null) {
            // The cast is to the raw RxJava PublishSubject type, so the element type is not
            // checked here; a non-subject object under this name throws ClassCastException.
            target.commentEvents = (io.reactivex.subjects.PublishSubject) commentEvents;
        }
    }

    @Override
    public final void reset(CommentHotSubCountPresenter target) {
        target.adapter = null;
        target.comment = null;
        target.feedInfo = null;
        target.commentEvents = null;
    }

    /**
     * The key sets are built once for each injector instance and are returned directly by the
     * getters, not copied.
     */
    public CommentHotSubCountPresenterInjector() {
        mClassKeys.add(CommentAdapter.class);
        mClassKeys.add(CommentModel.class);
        mClassKeys.add(FeedInfo.class);
        mStringKeys.add("COMMENT_CLICK_MORE_EVENT");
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
     * Same sequence of checks and assignments as bind.
     */
    private static void bindFields(CommentHotSubCountPresenter target, Object source) {
        Object obj = InjectionHelper.getByType(source, CommentAdapter.class);
        if (obj == null) {
            throw new IllegalArgumentException("mAdapter 不能为空");
        }
        target.adapter = (CommentAdapter) obj;
        Object obj2 = InjectionHelper.getByType(source, CommentModel.class);
        if (obj2 == null) {
            throw new IllegalArgumentException("mComment 不能为空");
        }
        target.comment = (CommentModel) obj2;
        Object obj3 = InjectionHelper.getByType(source, FeedInfo.class);
        if (obj3 == null) {
            throw new IllegalArgumentException("mFeedInfo 不能为空");
        }
        target.feedInfo = (FeedInfo) obj3;
        Object commentEvents = InjectionHelper.getByName(source, "COMMENT_CLICK_MORE_EVENT");
        if (commentEvents != null) {
            target.commentEvents = (io.reactivex.subjects.PublishSubject) commentEvents;
        }
    }

    private static void unbindFields(CommentHotSubCountPresenter target) {
        target.adapter = null;
        target.comment = null;
        target.feedInfo = null;
        target.commentEvents = null;
    }
}
