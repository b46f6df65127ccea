/*
 * Supplies a RootCommentSizeAdjustPresenter with its comment from the source, looked up by type,
 * and removes it on reset. The comment is the only dependency: getTypes returns a set holding just
 * CommentModel, and getTypeNames returns an empty one.
 */
package com.kwai.dracarys.detail.comment.presenter;

import com.kwai.dracarys.detail.comment.CommentModel;
import com.smile.inject.api.member.InjectionHelper;
import com.smile.inject.api.MemberInjector;

import java.util.HashSet;
import java.util.Set;

// Injects and clears the fields of RootCommentSizeAdjustPresenter.
public final class RootCommentSizeAdjustPresenterBinder implements MemberInjector {

  private final Set<String> eventKeys = new HashSet<>();

  private final Set<Class> requiredTypes = new HashSet<>();

  public RootCommentSizeAdjustPresenterBinder() {
    requiredTypes.add(CommentModel.class);

  }

  @Override
  public final Set<String> getTypeNames() {
    return eventKeys;
  }

  @Override
  public final Set<Class> getTypes() {
    return requiredTypes;
  }

  @Override
  public final void bind(Object target, Object source) {
    RootCommentSizeAdjustPresenter model = (RootCommentSizeAdjustPresenter) target;
    CommentModel comment = InjectionHelper.getByType(source, CommentModel.class);
    // Rejects a source without a CommentModel by throwing IllegalArgumentException, leaving
    // comment unchanged.
    if (comment == null) {
			throw new IllegalArgumentException("mComment 不能为空");
    }
    model.comment = comment;
  }

  @Override
  public final void reset(Object target) {
    RootCommentSizeAdjustPresenter model = (RootCommentSizeAdjustPresenter) target;
    // After reset the presenter holds no comment until the next bind.
    model.comment = null;
  }

  /**
   * Repeats bind's lookup and null check as a static method on an already-typed presenter.
   */
  private static void injectFields(RootCommentSizeAdjustPresenter model, Object source) {
    CommentModel comment = InjectionHelper.getByType(source, CommentModel.class);
    if (comment == null) {
      throw new IllegalArgumentException("mComment 不能为空");
    }
    model.comment = comment;
  }

  private static void clearFields(RootCommentSizeAdjustPresenter model) {
    model.comment = null;
  }

}
