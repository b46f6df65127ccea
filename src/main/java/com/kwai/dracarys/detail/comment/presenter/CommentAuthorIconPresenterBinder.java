/*
 * Injects a CommentAuthorIconPresenter's comment and feed fields from a caller object, and clears
 * them again on reset. bind looks up a CommentModel and a FeedInfo by type through InjectionHelper
 * and assigns both, throwing IllegalArgumentException when either lookup returns null; reset nulls
 * both fields. The constructor registers the two classes returned by getTypes. getTypeNames stays
 * empty because nothing is ever added to it.
 */
package com.kwai.dracarys.detail.comment.presenter;

import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.detail.comment.CommentModel;
import com.smile.inject.api.member.InjectionHelper;
import com.smile.inject.api.MemberInjector;

import java.util.HashSet;
import java.util.Set;

public final class CommentAuthorIconPresenterBinder implements MemberInjector
{
  private final Set<String> stringKeys = new HashSet<>();
  private final Set<Class> classKeys = new HashSet<>();

  @Override
  public final void bind(Object target, Object caller) {
    bindFields((CommentAuthorIconPresenter) target, caller);
  }

  @Override
  public final void reset(Object target) {
    clearFields((CommentAuthorIconPresenter) target);
  }

  public CommentAuthorIconPresenterBinder() {
    classKeys.add(CommentModel.class);
    classKeys.add(FeedInfo.class);
  }

  @Override
  public final Set<String> getTypeNames() {
    return stringKeys;
  }

  @Override
  public final Set<Class> getTypes() {
    return classKeys;
  }

  /**
   * The CommentModel is assigned before the FeedInfo lookup, so a missing FeedInfo throws after
   * commentData has already been set on the target.
   */
  private static void bindFields(CommentAuthorIconPresenter target, Object caller) {
    Object comment = InjectionHelper.getByType(caller, CommentModel.class);
    if (comment == null) {
      throw new IllegalArgumentException("mComment \u4e0d\u80fd\u4e3a\u7a7a");
    }
    target.commentData = (CommentModel) comment;
    Object feedInfo = InjectionHelper.getByType(caller, FeedInfo.class);
    if (feedInfo == null) {
      throw new IllegalArgumentException("mFeedInfo \u4e0d\u80fd\u4e3a\u7a7a");
    }
    target.feedInfo = (FeedInfo) feedInfo;
  }

  private static void clearFields(CommentAuthorIconPresenter target) {
    target.commentData = null;
    target.feedInfo = null;
  }
}
