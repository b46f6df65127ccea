/*
 * Binds a CommentMarqueeAvatarPresenter's fields from an injection source and clears them again.
 * bind looks up the comment and the feed info by type, throwing IllegalArgumentException when
 * either is absent. It looks up the optional click subject by name. getTypes and getTypeNames
 * report those lookups; the instance initializer fills both sets once. reset nulls what bind sets,
 * so the presenter can be rebound to another row.
 */
package com.kwai.dracarys.detail.comment.marquee;

import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.detail.comment.CommentModel;
import com.smile.inject.api.member.InjectionHelper;
import com.smile.inject.api.MemberInjector;

import java.util.HashSet;
import java.util.Set;

public final class CommentMarqueeAvatarPresenterInjector implements MemberInjector {

    private final Set<String> lookupKeys = new HashSet<>();
    private final Set<Class> requiredTypes = new HashSet<>();

    {
        requiredTypes.add(CommentModel.class);
        requiredTypes.add(FeedInfo.class);
        lookupKeys.add("SLIDE_PLAY_SHOW_COMMENT_DIALOG");
    }

    public void bind(Object target, Object source) {
        CommentMarqueeAvatarPresenter presenter = (CommentMarqueeAvatarPresenter) target;
        Object obj;
        // Lookups run in order, so a missing FeedInfo throws after comment has already been
        // assigned.
        obj = InjectionHelper.getByType(source, CommentModel.class);
        if (obj == null) {
            throw new IllegalArgumentException("mComment 不能为空");
        }
        presenter.comment = (CommentModel) obj;
        obj = InjectionHelper.getByType(source, FeedInfo.class);
        if (obj == null) {
            throw new IllegalArgumentException("mFeedInfo 不能为空");
        }
        presenter.feedInfo = (FeedInfo) obj;
        // When nothing is registered under this name, detailEvents keeps its current value rather
        // than being cleared.
        obj = InjectionHelper.getByName(source, "SLIDE_PLAY_SHOW_COMMENT_DIALOG");
        if (obj != null) {
            presenter.detailEvents = (io.reactivex.subjects.PublishSubject) obj;
        }
    }

    public void reset(Object target) {
        CommentMarqueeAvatarPresenter presenter = (CommentMarqueeAvatarPresenter) target;
        presenter.comment = null;
        presenter.feedInfo = null;
        presenter.detailEvents = null;
    }

    @Override
    public Set<String> getTypeNames() {
        // Returns the field itself, so a caller that changes the set changes what this injector
        // reports.
        return lookupKeys;
    }

    public Set<Class> getTypes() {
        return requiredTypes;
    }

    /**
     * Static form of the same lookups and failure checks as bind.
     */
    private static void injectFields(CommentMarqueeAvatarPresenter presenter, Object source) {
        Object obj = InjectionHelper.getByType(source, CommentModel.class);
        if (obj == null) {
            throw new IllegalArgumentException("mComment 不能为空");
        }
        presenter.comment = (CommentModel) obj;
        obj = InjectionHelper.getByType(source, FeedInfo.class);
        if (obj == null) {
            throw new IllegalArgumentException("mFeedInfo 不能为空");
        }
        presenter.feedInfo = (FeedInfo) obj;
        obj = InjectionHelper.getByName(source, "SLIDE_PLAY_SHOW_COMMENT_DIALOG");
        if (obj != null) {
            presenter.detailEvents = (io.reactivex.subjects.PublishSubject) obj;
        }
    }

    private static void clearFields(CommentMarqueeAvatarPresenter presenter) {
        presenter.comment = null;
        presenter.feedInfo = null;
        presenter.detailEvents = null;
    }
}
