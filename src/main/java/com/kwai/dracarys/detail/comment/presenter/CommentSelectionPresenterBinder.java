/*
 * Binds a CommentSelectionPresenter to two comments and clears both on reset. The current comment
 * is required and fetched by type; the selected comment is optional and fetched by the name
 * SELECTION_COMMENT. Only CommentModel appears in getTypes, and getTypeNames stays empty even
 * though bind reads a named value, because that value is not required.
 */
package com.kwai.dracarys.detail.comment.presenter;

import com.kwai.dracarys.detail.comment.CommentModel;
import com.smile.inject.api.member.InjectionHelper;
import com.smile.inject.api.MemberInjector;

import java.util.HashSet;
import java.util.Set;

// Injects and clears the fields of CommentSelectionPresenter.
public final class CommentSelectionPresenterBinder implements MemberInjector {

  private final Set<String> eventKeys = new HashSet<>();

  private final Set<Class> requiredTypes = new HashSet<>();

  public CommentSelectionPresenterBinder() {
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
    CommentSelectionPresenter model = (CommentSelectionPresenter) target;
    CommentModel comment = InjectionHelper.getByType(source, CommentModel.class);
    // Throws IllegalArgumentException when no comment is found, before either field is assigned.
    if (comment == null) {
			throw new IllegalArgumentException("mComment 不能为空");
    }
    model.comment = comment;
    // Without the named entry, selectedComment keeps its previous value until reset. With it, the
    // value is cast to CommentModel, so an entry of a different type throws ClassCastException.
    if (InjectionHelper.hasName(source, "SELECTION_COMMENT")) {
      model.selectedComment = (CommentModel) InjectionHelper.getByName(source, "SELECTION_COMMENT");
    }
  }

  @Override
  public final void reset(Object target) {
    CommentSelectionPresenter model = (CommentSelectionPresenter) target;
    model.comment = null;
    model.selectedComment = null;
  }

  private static void injectFields(CommentSelectionPresenter model, Object source) {
    CommentModel comment = InjectionHelper.getByType(source, CommentModel.class);
    if (comment == null) {
      throw new IllegalArgumentException("mComment 不能为空");
    }
    model.comment = comment;
    if (InjectionHelper.hasName(source, "SELECTION_COMMENT")) {
      model.selectedComment = (CommentModel) InjectionHelper.getByName(source, "SELECTION_COMMENT");
    }
  }

  private static void clearFields(CommentSelectionPresenter model) {
    model.comment = null;
    model.selectedComment = null;
  }

}
