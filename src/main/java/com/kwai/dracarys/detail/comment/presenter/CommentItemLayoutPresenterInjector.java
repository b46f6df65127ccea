/*
 * Binds a CommentItemLayoutPresenter with its required CommentModel and, if the source has one, a
 * CommentActionListener; reset nulls both. The long-click handler later reads the listener
 * injected here, and that handler treats a null listener as nothing to do.
 */
package com.kwai.dracarys.detail.comment.presenter;

import com.kwai.dracarys.detail.comment.CommentActionListener;
import com.kwai.dracarys.detail.comment.CommentModel;
import com.smile.inject.api.member.InjectionHelper;
import com.smile.inject.api.MemberInjector;

import java.util.HashSet;
import java.util.Set;

public final class CommentItemLayoutPresenterInjector implements MemberInjector<CommentItemLayoutPresenter> {
    private final Set<String> mStringKeys = new HashSet<>();
    private final Set<Class> mClassKeys = new HashSet<>();

    @Override
    public final void bind(CommentItemLayoutPresenter target, Object source) {
        // A missing comment stops binding before the listener is examined.
        Object obj = InjectionHelper.getByType(source, CommentModel.class);
        if (obj == null) {
            throw new IllegalArgumentException("mComment 不能为空");
        }
        target.comment = (CommentModel) obj;
        // The listener is optional. When it is absent the field stays as it was, which after reset
        // is null.
        if (InjectionHelper.hasType(source, CommentActionListener.class)) {
            target.listener = InjectionHelper.getByType(source, CommentActionListener.class);
        }
    }

    @Override
    public final void reset(CommentItemLayoutPresenter target) {
        target.comment = null;
        target.listener = null;
    }

    public CommentItemLayoutPresenterInjector() {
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
     * Static version of bind with identical behaviour.
     */
    private static void bindFields(CommentItemLayoutPresenter target, Object source) {
        Object obj = InjectionHelper.getByType(source, CommentModel.class);
        if (obj == null) {
            throw new IllegalArgumentException("mComment 不能为空");
        }
        target.comment = (CommentModel) obj;
        if (InjectionHelper.hasType(source, CommentActionListener.class)) {
            target.listener = InjectionHelper.getByType(source, CommentActionListener.class);
        }
    }

    private static void unbindFields(CommentItemLayoutPresenter target) {
        target.comment = null;
        target.listener = null;
    }
}
