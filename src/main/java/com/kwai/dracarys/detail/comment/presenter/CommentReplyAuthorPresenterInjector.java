/*
 * Copies three dependencies from a source object into a CommentReplyAuthorPresenter and clears
 * them again on reset. bind looks up a CommentModel, a CommentActionListener and a FeedInfo by
 * type through InjectionHelper.getByType, in that order, and writes each into the matching
 * presenter field. getTypes reports the same three classes, which the constructor registers. reset
 * nulls all three fields, so a bind and reset pair leaves the presenter holding no references.
 */
package com.kwai.dracarys.detail.comment.presenter;

import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.detail.comment.CommentActionListener;
import com.kwai.dracarys.detail.comment.CommentModel;
import com.smile.inject.api.member.InjectionHelper;
import com.smile.inject.api.MemberInjector;

import java.util.HashSet;
import java.util.Set;

public final class CommentReplyAuthorPresenterInjector implements MemberInjector {
    /**
     * Nothing in this class adds to this set, so getTypeNames returns an empty set.
     */
    private final Set<String> fieldNames = new HashSet<String>();

    private final Set<Class> fieldTypes = new HashSet<Class>();

    /**
     * The lookups run one after another, and a missing value throws IllegalArgumentException.
     * Fields assigned before the failure stay set. For example, if no CommentActionListener is
     * found, presenter.comment is already assigned and feedInfo is left untouched.
     */
    @Override
    public final void bind(final Object target, final Object source) {
        // The target must be a CommentReplyAuthorPresenter, or this cast throws ClassCastException
        // before anything is injected.
        CommentReplyAuthorPresenter presenter = (CommentReplyAuthorPresenter) target;
        Object data ;

        data = InjectionHelper.getByType(source, CommentModel.class);
        if (data == null) {
            throw new IllegalArgumentException("mComment 不能为空");
        }
        presenter.comment = (CommentModel) data;

        data = InjectionHelper.getByType(source, CommentActionListener.class);
        if (data == null) {
            throw new IllegalArgumentException("mCommentActionListener 不能为空");
        }
        presenter.commentHandler = (CommentActionListener) data;

        data = InjectionHelper.getByType(source, FeedInfo.class);
        if (data == null) {
            throw new IllegalArgumentException("mFeedInfo 不能为空");
        }
        presenter.feedInfo = (FeedInfo) data;
    }

    @Override
    public final void reset(final Object component) {
        CommentReplyAuthorPresenter presenter = (CommentReplyAuthorPresenter) component;
        
        presenter.comment = null;

        presenter.commentHandler = null;

        presenter.feedInfo = null;
    }
    /**
     * Registers exactly the three classes that bind looks up, so getTypes and bind always cover
     * the same set.
     */
    public CommentReplyAuthorPresenterInjector() {
		fieldTypes.add(CommentModel.class);
		fieldTypes.add(CommentActionListener.class);
		fieldTypes.add(FeedInfo.class);
    }

    @Override
    public final Set<String> getTypeNames() {
		return fieldNames;
    }
    @Override
    public final Set<Class> getTypes() {
		return fieldTypes;
    }


    private static void injectFields(final CommentReplyAuthorPresenter presenter, final Object component) {
        Object data ;

        data = InjectionHelper.getByType(component, CommentModel.class);
        if (data == null) {
            throw new IllegalArgumentException("mComment 不能为空");
        }
        presenter.comment = (CommentModel) data;

        data = InjectionHelper.getByType(component, CommentActionListener.class);
        if (data == null) {
            throw new IllegalArgumentException("mCommentActionListener 不能为空");
        }
        presenter.commentHandler = (CommentActionListener) data;

        data = InjectionHelper.getByType(component, FeedInfo.class);
        if (data == null) {
            throw new IllegalArgumentException("mFeedInfo 不能为空");
        }
        presenter.feedInfo = (FeedInfo) data;
    }

    private static void clearFields(final CommentReplyAuthorPresenter presenter) {
        presenter.comment = null;

        presenter.commentHandler = null;

        presenter.feedInfo = null;
    }
}
