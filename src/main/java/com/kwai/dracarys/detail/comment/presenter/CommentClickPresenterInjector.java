/*
 * Fills the injectable fields of a CommentClickPresenter from a source object through
 * InjectionHelper lookups by type, and clears them again on reset. A CommentModel is required, and
 * if it is absent binding stops with an IllegalArgumentException. The action listener and FeedInfo
 * are copied only when the source holds them, so otherwise those fields keep whatever value they
 * already had. getTypes reports the single mandatory type, and getTypeNames stays empty because no
 * lookups here are made by name.
 */
package com.kwai.dracarys.detail.comment.presenter;

import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.detail.comment.CommentActionListener;
import com.kwai.dracarys.detail.comment.CommentModel;
import com.smile.inject.api.member.InjectionHelper;
import com.smile.inject.api.MemberInjector;

import java.util.HashSet;
import java.util.Set;

public final class CommentClickPresenterInjector implements MemberInjector<CommentClickPresenter> {
    /**
     * Name keys this injector reads; nothing is added to it here because every lookup in this
     * class is by type.
     */
    private final Set<String> mStringKeys = new HashSet<>();
    private final Set<Class> mClassKeys = new HashSet<>();

    @Override
    public final void bind(CommentClickPresenter target, Object source) {
        Object obj = InjectionHelper.getByType(source, CommentModel.class);
        if (obj == null) {
            throw new IllegalArgumentException("mComment 不能为空");
        }
        target.commentData = (CommentModel) obj;
        // hasType is checked before fetching, so when the source has no listener the field is left
        // untouched rather than overwritten.
        if (InjectionHelper.hasType(source, CommentActionListener.class)) {
            target.actionListener = InjectionHelper.getByType(source, CommentActionListener.class);
        }
        if (InjectionHelper.hasType(source, FeedInfo.class)) {
            target.feedInfo = InjectionHelper.getByType(source, FeedInfo.class);
        }
    }

    @Override
    public final void reset(CommentClickPresenter target) {
        // Every injected field is nulled, so the presenter holds no model, listener or feed after
        // unbinding.
        target.commentData = null;
        target.actionListener = null;
        target.feedInfo = null;
    }

    public CommentClickPresenterInjector() {
        mClassKeys.add(CommentModel.class);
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
     * Makes the same required-model check and the same optional assignments as bind, in static
     * form with the target passed explicitly.
     */
    private static void bindFields(CommentClickPresenter target, Object source) {
        Object obj = InjectionHelper.getByType(source, CommentModel.class);
        if (obj == null) {
            throw new IllegalArgumentException("mComment 不能为空");
        }
        target.commentData = (CommentModel) obj;
        if (InjectionHelper.hasType(source, CommentActionListener.class)) {
            target.actionListener = InjectionHelper.getByType(source, CommentActionListener.class);
        }
        if (InjectionHelper.hasType(source, FeedInfo.class)) {
            target.feedInfo = InjectionHelper.getByType(source, FeedInfo.class);
        }
    }

    private static void unbindFields(CommentClickPresenter target) {
        target.commentData = null;
        target.actionListener = null;
        target.feedInfo = null;
    }
}
