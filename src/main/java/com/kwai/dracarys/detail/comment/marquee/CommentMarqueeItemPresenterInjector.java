/*
 * Binds a CommentMarqueeItemPresenter's comment and click-event subject from an injection source,
 * and clears them on reset. The comment is looked up by type and is mandatory; when it is absent,
 * bind throws IllegalArgumentException. The subject is looked up by name and left as it is when
 * missing. The sets returned by getTypes and getTypeNames are filled once in the instance
 * initializer and describe these two lookups.
 */
package com.kwai.dracarys.detail.comment.marquee;

import com.kwai.dracarys.detail.comment.CommentModel;
import com.smile.inject.api.member.InjectionHelper;
import com.smile.inject.api.MemberInjector;

import java.util.HashSet;
import java.util.Set;

public final class CommentMarqueeItemPresenterInjector implements MemberInjector {

    private final Set<String> lookupKeys = new HashSet<>();
    private final Set<Class> requiredTypes = new HashSet<>();

    {
        requiredTypes.add(CommentModel.class);
        lookupKeys.add("SLIDE_PLAY_SHOW_COMMENT_DIALOG");
    }

    public void bind(Object target, Object source) {
        CommentMarqueeItemPresenter presenter = (CommentMarqueeItemPresenter) target;
        Object obj;
        obj = InjectionHelper.getByType(source, CommentModel.class);
        if (obj == null) {
            throw new IllegalArgumentException("mDracarysComment 不能为空");
        }
        presenter.comment = (CommentModel) obj;
        // When this name is absent, detailEvents is not touched. Only reset keeps a subject from
        // an earlier binding from carrying over.
        obj = InjectionHelper.getByName(source, "SLIDE_PLAY_SHOW_COMMENT_DIALOG");
        if (obj != null) {
            presenter.detailEvents = (io.reactivex.subjects.PublishSubject) obj;
        }
    }

    public void reset(Object target) {
        CommentMarqueeItemPresenter presenter = (CommentMarqueeItemPresenter) target;
        presenter.comment = null;
        presenter.detailEvents = null;
    }

    @Override
    public Set<String> getTypeNames() {
        return lookupKeys;
    }

    public Set<Class> getTypes() {
        return requiredTypes;
    }

    /**
     * Static copy of bind's lookups, with the same failure on a missing comment.
     */
    private static void injectFields(CommentMarqueeItemPresenter presenter, Object source) {
        Object obj = InjectionHelper.getByType(source, CommentModel.class);
        if (obj == null) {
            throw new IllegalArgumentException("mDracarysComment 不能为空");
        }
        presenter.comment = (CommentModel) obj;
        obj = InjectionHelper.getByName(source, "SLIDE_PLAY_SHOW_COMMENT_DIALOG");
        if (obj != null) {
            presenter.detailEvents = (io.reactivex.subjects.PublishSubject) obj;
        }
    }

    private static void clearFields(CommentMarqueeItemPresenter presenter) {
        presenter.comment = null;
        presenter.detailEvents = null;
    }
}
