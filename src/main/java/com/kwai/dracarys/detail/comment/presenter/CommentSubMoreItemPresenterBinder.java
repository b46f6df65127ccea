/*
 * Wires a CommentSubMoreItemPresenter to the objects it reads and clears them all on reset. Five
 * of them are looked up by type and all are mandatory: the comment adapter, the comment, the
 * action listener, the comment panel fragment and the feed. An event subject is also looked up by
 * the name COMMENT_CLICK_MORE_EVENT. bind checks the typed lookups in that order and throws
 * IllegalArgumentException at the first missing one, so fields from earlier lookups may already be
 * set when it fails. getTypes and getTypeNames expose the five classes and the one name.
 */
package com.kwai.dracarys.detail.comment.presenter;

import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.detail.comment.CommentActionListener;
import com.kwai.dracarys.detail.comment.CommentModel;
import com.kwai.dracarys.detail.comment.adapter.CommentAdapter;
import com.kwai.dracarys.detail.comment.editor.CommentPanelFragment;
import com.smile.inject.api.member.InjectionHelper;
import com.smile.inject.api.MemberInjector;

import java.util.HashSet;
import java.util.Set;

// Injects and clears the fields of CommentSubMoreItemPresenter.
public final class CommentSubMoreItemPresenterBinder implements MemberInjector {

  private final Set<String> eventKeys = new HashSet<>();

  /**
   * Lists all five by-type lookups, each of which bind rejects when null.
   */
  private final Set<Class> requiredTypes = new HashSet<>();

  public CommentSubMoreItemPresenterBinder() {
    requiredTypes.add(CommentAdapter.class);
    requiredTypes.add(CommentModel.class);
    requiredTypes.add(CommentActionListener.class);
    requiredTypes.add(CommentPanelFragment.class);
    requiredTypes.add(FeedInfo.class);
    // The subject's name is registered as a key even though bind tolerates its absence.
    eventKeys.add("COMMENT_CLICK_MORE_EVENT");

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
    CommentSubMoreItemPresenter model = (CommentSubMoreItemPresenter) target;
    CommentAdapter commentListAdapter = InjectionHelper.getByType(source, CommentAdapter.class);
    // The adapter is checked first; a missing adapter stops the bind before any field is written.
    if (commentListAdapter == null) {
			throw new IllegalArgumentException("mAdapter 不能为空");
    }
    model.commentListAdapter = commentListAdapter;
    CommentModel comment = InjectionHelper.getByType(source, CommentModel.class);
    if (comment == null) {
			throw new IllegalArgumentException("mComment 不能为空");
    }
    model.comment = comment;
    // The action listener is mandatory here and is stored in the field commentHost.
    CommentActionListener commentHost = InjectionHelper.getByType(source, CommentActionListener.class);
    if (commentHost == null) {
			throw new IllegalArgumentException("mCommentActionListener 不能为空");
    }
    model.commentHost = commentHost;
    // The panel fragment is stored in commentListHelper.
    CommentPanelFragment commentListHelper = InjectionHelper.getByType(source, CommentPanelFragment.class);
    if (commentListHelper == null) {
			throw new IllegalArgumentException("mCommentsFragment 不能为空");
    }
    model.commentListHelper = commentListHelper;
    FeedInfo feedInfo = InjectionHelper.getByType(source, FeedInfo.class);
    if (feedInfo == null) {
			throw new IllegalArgumentException("mFeedInfo 不能为空");
    }
    model.feedInfo = feedInfo;
    // When the name resolves to null, foldEvents is not assigned and keeps its prior value. A
    // non-null value is cast to RxJava's PublishSubject, so any other type throws
    // ClassCastException.
    Object foldEvents_ = InjectionHelper.getByName(source, "COMMENT_CLICK_MORE_EVENT");
    if (foldEvents_ != null) {
      model.foldEvents = ((io.reactivex.subjects.PublishSubject) foldEvents_);
    }
  }

  /**
   * Clears the subject reference as well, so a later bind that finds no subject leaves foldEvents
   * null.
   */
  @Override
  public final void reset(Object target) {
    CommentSubMoreItemPresenter model = (CommentSubMoreItemPresenter) target;
    model.commentListAdapter = null;
    model.comment = null;
    model.commentHost = null;
    model.commentListHelper = null;
    model.feedInfo = null;
    model.foldEvents = null;
  }

  /**
   * Static twin of bind working on an already-typed presenter, with the same lookup order and
   * checks.
   */
  private static void injectFields(CommentSubMoreItemPresenter model, Object source) {
    CommentAdapter commentListAdapter = InjectionHelper.getByType(source, CommentAdapter.class);
    if (commentListAdapter == null) {
      throw new IllegalArgumentException("mAdapter 不能为空");
    }
    model.commentListAdapter = commentListAdapter;
    CommentModel comment = InjectionHelper.getByType(source, CommentModel.class);
    if (comment == null) {
      throw new IllegalArgumentException("mComment 不能为空");
    }
    model.comment = comment;
    CommentActionListener commentHost = InjectionHelper.getByType(source, CommentActionListener.class);
    if (commentHost == null) {
      throw new IllegalArgumentException("mCommentActionListener 不能为空");
    }
    model.commentHost = commentHost;
    CommentPanelFragment commentListHelper = InjectionHelper.getByType(source, CommentPanelFragment.class);
    if (commentListHelper == null) {
      throw new IllegalArgumentException("mCommentsFragment 不能为空");
    }
    model.commentListHelper = commentListHelper;
    FeedInfo feedInfo = InjectionHelper.getByType(source, FeedInfo.class);
    if (feedInfo == null) {
      throw new IllegalArgumentException("mFeedInfo 不能为空");
    }
    model.feedInfo = feedInfo;
    Object foldEvents_ = InjectionHelper.getByName(source, "COMMENT_CLICK_MORE_EVENT");
    if (foldEvents_ != null) {
      model.foldEvents = ((io.reactivex.subjects.PublishSubject) foldEvents_);
    }
  }

  private static void clearFields(CommentSubMoreItemPresenter model) {
    model.commentListAdapter = null;
    model.comment = null;
    model.commentHost = null;
    model.commentListHelper = null;
    model.feedInfo = null;
    model.foldEvents = null;
  }

}
