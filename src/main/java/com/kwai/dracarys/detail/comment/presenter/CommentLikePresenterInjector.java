/*
 * Populates a CommentLikePresenter from a source object. The CommentModel is mandatory by type;
 * the action listener and FeedInfo are optional by type; two fragments and a map are optional by
 * name. Each optional value is guarded by hasType or hasName, so only values the source actually
 * holds overwrite the fields. The constructor registers only CommentModel, so getTypes holds one
 * entry and getTypeNames holds none.
 */
package com.kwai.dracarys.detail.comment.presenter;

import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.detail.comment.CommentActionListener;
import com.kwai.dracarys.detail.comment.CommentModel;
import com.smile.inject.api.member.InjectionHelper;
import com.smile.inject.api.MemberInjector;
import com.velbeno.gifshow.recycler.fragment.VisibilityAwareFragment;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class CommentLikePresenterInjector implements MemberInjector<CommentLikePresenter> {
    private final Set<String> mStringKeys = new HashSet<>();
    private final Set<Class> mClassKeys = new HashSet<>();

    @Override
    public final void bind(CommentLikePresenter target, Object source) {
        // The comment is resolved first, and a missing one throws before any optional field is
        // touched.
        Object obj = InjectionHelper.getByType(source, CommentModel.class);
        if (obj == null) {
            throw new IllegalArgumentException("mComment 不能为空");
        }
        target.comment = (CommentModel) obj;
        if (InjectionHelper.hasType(source, CommentActionListener.class)) {
            target.commentHandler = InjectionHelper.getByType(source, CommentActionListener.class);
        }
        // DETAIL_FRAGMENT fills secondaryFragment and FRAGMENT fills primaryFragment. Both are
        // cast to VisibilityAwareFragment, so a value of another type under either name throws
        // ClassCastException.
        if (InjectionHelper.hasName(source, "DETAIL_FRAGMENT")) {
            target.secondaryFragment = (VisibilityAwareFragment) InjectionHelper.getByName(source, "DETAIL_FRAGMENT");
        }
        if (InjectionHelper.hasType(source, FeedInfo.class)) {
            target.feedInfo = InjectionHelper.getByType(source, FeedInfo.class);
        }
        if (InjectionHelper.hasName(source, "FRAGMENT")) {
            target.primaryFragment = (VisibilityAwareFragment) InjectionHelper.getByName(source, "FRAGMENT");
        }
        // The map is cast to the raw type. The like and unlike consumers write into it by comment
        // id, so they need this entry to have been bound.
        if (InjectionHelper.hasName(source, "COMMENT_REQUESTING_LIKE_MAP")) {
            target.likedMap = (Map) InjectionHelper.getByName(source, "COMMENT_REQUESTING_LIKE_MAP");
        }
    }

    @Override
    public final void reset(CommentLikePresenter target) {
        // All six fields are cleared, including the optional ones, so no value carries over into
        // the next binding.
        target.comment = null;
        target.commentHandler = null;
        target.secondaryFragment = null;
        target.feedInfo = null;
        target.primaryFragment = null;
        target.likedMap = null;
    }

    public CommentLikePresenterInjector() {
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
     * Static form of bind with the same guards and casts.
     */
    private static void bindFields(CommentLikePresenter target, Object source) {
        Object obj = InjectionHelper.getByType(source, CommentModel.class);
        if (obj == null) {
            throw new IllegalArgumentException("mComment 不能为空");
        }
        target.comment = (CommentModel) obj;
        if (InjectionHelper.hasType(source, CommentActionListener.class)) {
            target.commentHandler = InjectionHelper.getByType(source, CommentActionListener.class);
        }
        if (InjectionHelper.hasName(source, "DETAIL_FRAGMENT")) {
            target.secondaryFragment = (VisibilityAwareFragment) InjectionHelper.getByName(source, "DETAIL_FRAGMENT");
        }
        if (InjectionHelper.hasType(source, FeedInfo.class)) {
            target.feedInfo = InjectionHelper.getByType(source, FeedInfo.class);
        }
        if (InjectionHelper.hasName(source, "FRAGMENT")) {
            target.primaryFragment = (VisibilityAwareFragment) InjectionHelper.getByName(source, "FRAGMENT");
        }
        if (InjectionHelper.hasName(source, "COMMENT_REQUESTING_LIKE_MAP")) {
            target.likedMap = (Map) InjectionHelper.getByName(source, "COMMENT_REQUESTING_LIKE_MAP");
        }
    }

    private static void unbindFields(CommentLikePresenter target) {
        target.comment = null;
        target.commentHandler = null;
        target.secondaryFragment = null;
        target.feedInfo = null;
        target.primaryFragment = null;
        target.likedMap = null;
    }
}
