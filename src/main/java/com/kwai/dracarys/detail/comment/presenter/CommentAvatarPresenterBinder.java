/*
 * Supplies a CommentAvatarPresenter with the comment, the feed and an optional action listener
 * taken from a source object, and clears them on reset. bind looks each one up by type in a fixed
 * order: comment, then listener if present, then feed. The comment and the feed are required, and
 * a null for either stops the bind with IllegalArgumentException. getTypes reports those two
 * required classes and getTypeNames an empty set, each returning the same set instance on every
 * call.
 */
package com.kwai.dracarys.detail.comment.presenter;

import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.detail.comment.CommentActionListener;
import com.kwai.dracarys.detail.comment.CommentModel;
import com.smile.inject.api.member.InjectionHelper;
import com.smile.inject.api.MemberInjector;

import java.util.HashSet;
import java.util.Set;

// Injects and clears the fields of CommentAvatarPresenter.
public final class CommentAvatarPresenterBinder implements MemberInjector {

  private final Set<String> eventKeys = new HashSet<>();

  /**
   * Filled once in the constructor; the optional CommentActionListener is deliberately not listed.
   */
  private final Set<Class> requiredTypes = new HashSet<>();

  public CommentAvatarPresenterBinder() {
    requiredTypes.add(CommentModel.class);
    requiredTypes.add(FeedInfo.class);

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
    CommentAvatarPresenter model = (CommentAvatarPresenter) target;
    CommentModel commentData = InjectionHelper.getByType(source, CommentModel.class);
    if (commentData == null) {
			throw new IllegalArgumentException("mComment 不能为空");
    }
    model.commentData = commentData;
    // The listener is checked with hasType first, so its absence is not an error and the field is
    // simply not touched.
    if (InjectionHelper.hasType(source, CommentActionListener.class)) {
      model.actionListener = InjectionHelper.getByType(source, CommentActionListener.class);
    }
    FeedInfo feedInfo = InjectionHelper.getByType(source, FeedInfo.class);
    if (feedInfo == null) {
			throw new IllegalArgumentException("mFeedInfo 不能为空");
    }
    model.feedInfo = feedInfo;
  }

  /**
   * Nulls every injected field, including the listener that bind may have skipped, so the next
   * bind starts from empty fields.
   */
  @Override
  public final void reset(Object target) {
    CommentAvatarPresenter model = (CommentAvatarPresenter) target;
    model.commentData = null;
    model.actionListener = null;
    model.feedInfo = null;
  }

  private static void injectFields(CommentAvatarPresenter model, Object source) {
    CommentModel commentData = InjectionHelper.getByType(source, CommentModel.class);
    if (commentData == null) {
      throw new IllegalArgumentException("mComment 不能为空");
    }
    model.commentData = commentData;
    if (InjectionHelper.hasType(source, CommentActionListener.class)) {
      model.actionListener = InjectionHelper.getByType(source, CommentActionListener.class);
    }
    FeedInfo feedInfo = InjectionHelper.getByType(source, FeedInfo.class);
    if (feedInfo == null) {
      throw new IllegalArgumentException("mFeedInfo 不能为空");
    }
    model.feedInfo = feedInfo;
  }

  private static void clearFields(CommentAvatarPresenter model) {
    model.commentData = null;
    model.actionListener = null;
    model.feedInfo = null;
  }

}
