/*
 * Binds and unbinds the twelve injected fields of a DetailCommentButtonPresenter from a caller
 * context. bind reads in a fixed order: first three optional PublishSubjects by name, then the
 * required CommentLoaderPageList and CommentPanelFragment, then the optional DETAIL_FRAGMENT view,
 * then the required DetailStatLogger and FeedInfo. After those come the optional pager host,
 * item-select listener list, photo-point reference and show-comment subject. A missing required
 * type throws IllegalArgumentException, and every field set before that point stays assigned.
 * reset nulls each field bind writes, and the constructor registers the seven keys and four types
 * that bind reads.
 */
package com.kwai.dracarys.detail.presenter;

import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.detail.DetailStatLogger;
import com.kwai.dracarys.detail.comment.CommentLoaderPageList;
import com.kwai.dracarys.detail.comment.editor.CommentPanelFragment;
import com.smile.inject.api.member.InjectionHelper;
import com.smile.inject.api.MemberInjector;
import com.smile.inject.api.member.Reference;
import com.velbeno.gifshow.recycler.PagePresenterHost;
import com.velbeno.gifshow.recycler.fragment.VisibilityAwareFragment;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class DetailCommentButtonInjector implements MemberInjector {
  private final Set<String> supportedKeys = new HashSet();

  private final Set<Class> supportedClasses = new HashSet();

  @Override
  public final void bind(Object o, Object caller) {
    // The cast throws ClassCastException for any target that is not a
    // DetailCommentButtonPresenter.
    DetailCommentButtonPresenter target = (DetailCommentButtonPresenter) o;
    Object s;
    // Each getByName result is assigned only when non-null, so an absent entry leaves that subject
    // field as it was.
    s = InjectionHelper.getByName(caller, "DETAIL_ADD_COMMENT_FRAGMENT");
    // The three subjects are cast to io.reactivex.subjects.PublishSubject. A value of another type under these keys throws
    // ClassCastException.
    if (s != null) target.commentVisibleSubject = (io.reactivex.subjects.PublishSubject)s;
    s = InjectionHelper.getByName(caller, "DETAIL_CHANGE_SCREEN_VISIBLE");
    if (s != null) target.detailStateSubject = (io.reactivex.subjects.PublishSubject)s;
    s = InjectionHelper.getByName(caller, "DETAIL_SLIDE_COMMENT_FRAGMENT_VISIBLE");
    if (s != null) target.commentStateSubject = (io.reactivex.subjects.PublishSubject)s;
    // This is the first required lookup; if it throws, the three subjects above are already
    // written to the target.
    s = InjectionHelper.getByType(caller, CommentLoaderPageList.class);
    if (s == null) {
      throw new IllegalArgumentException("mCommentLoaderPageList 不能为空");
    }
    target.commentListModel = (CommentLoaderPageList)s;
    s = InjectionHelper.getByType(caller, CommentPanelFragment.class);
    if (s == null) {
      throw new IllegalArgumentException("mCommentsFragment 不能为空");
    }
    target.commentFragment = (CommentPanelFragment)s;
    // DETAIL_FRAGMENT is read twice: here as a VisibilityAwareFragment under hasName, and below as
    // a PagePresenterHost under a null check. The object stored under that key must therefore be
    // both types, or one of the casts throws ClassCastException.
    if (InjectionHelper.hasName(caller, "DETAIL_FRAGMENT")) target.pageInfoProvider = (VisibilityAwareFragment)InjectionHelper.getByName(caller, "DETAIL_FRAGMENT");
    s = InjectionHelper.getByType(caller, DetailStatLogger.class);
    if (s == null) {
      throw new IllegalArgumentException("mDetailLogger 不能为空");
    }
    target.detailLogger = (DetailStatLogger)s;
    s = InjectionHelper.getByType(caller, FeedInfo.class);
    if (s == null) {
      throw new IllegalArgumentException("mFeedInfo 不能为空");
    }
    target.feedInfo = (FeedInfo)s;
    // Unlike the hasName read above, a null value here leaves pagerHost unchanged, even though
    // pageInfoProvider may just have been overwritten with null.
    s = InjectionHelper.getByName(caller, "DETAIL_FRAGMENT");
    if (s != null) target.pagerHost = (PagePresenterHost)s;
    // The raw List cast does not check element types, so a wrong element only fails where the list
    // is later read.
    s = InjectionHelper.getByName(caller, "DETAIL_ITEM_SELECT_LISTENERS");
    if (s != null) target.crossSwipeListeners = (List)s;
    // pickerPosition takes the result of getReference with Reference.class rather than getByName,
    // and is written whenever hasName reports the key.
    if (InjectionHelper.hasName(caller, "DETAIL_PHOTO_POINT")) target.pickerPosition = InjectionHelper.getReference(caller, "DETAIL_PHOTO_POINT", Reference.class);
    s = InjectionHelper.getByName(caller, "SLIDE_PLAY_SHOW_COMMENT_DIALOG");
    // This is the fourth PublishSubject, cast the same way as the three at the top.
    if (s != null) target.commentButtonClicks = (io.reactivex.subjects.PublishSubject)s;
  }

  @Override
  public final void reset(Object o) {
    DetailCommentButtonPresenter target = (DetailCommentButtonPresenter) o;
    // The optional fields are cleared as well, because bind leaves them untouched when a later
    // caller lacks their keys; without this, old subjects and listeners would carry over.
    target.commentVisibleSubject = null;
    target.detailStateSubject = null;
    target.commentStateSubject = null;
    target.commentListModel = null;
    target.commentFragment = null;
    target.pageInfoProvider = null;
    target.detailLogger = null;
    target.feedInfo = null;
    target.pagerHost = null;
    target.crossSwipeListeners = null;
    target.pickerPosition = null;
    target.commentButtonClicks = null;
  }

  /**
   * These keys and types mirror exactly what bind looks up; keep the two in step when adding an
   * injected field.
   */
  public DetailCommentButtonInjector() {
    supportedKeys.add("DETAIL_ADD_COMMENT_FRAGMENT");
    supportedKeys.add("DETAIL_CHANGE_SCREEN_VISIBLE");
    supportedKeys.add("DETAIL_SLIDE_COMMENT_FRAGMENT_VISIBLE");
    supportedClasses.add(CommentLoaderPageList.class);
    supportedClasses.add(CommentPanelFragment.class);
    supportedClasses.add(DetailStatLogger.class);
    supportedClasses.add(FeedInfo.class);
    supportedKeys.add("DETAIL_FRAGMENT");
    supportedKeys.add("DETAIL_ITEM_SELECT_LISTENERS");
    supportedKeys.add("DETAIL_PHOTO_POINT");
    supportedKeys.add("SLIDE_PLAY_SHOW_COMMENT_DIALOG");
  }

  @Override
  public final Set<String> getTypeNames() {
    // Returns the mutable field itself, so a caller that changes the set also changes what this
    // injector reports later.
    return supportedKeys;
  }

  @Override
  public final Set<Class> getTypes() {
    return supportedClasses;
  }

  private static void injectFields(DetailCommentButtonPresenter target, Object caller) {
    Object s;
    s = InjectionHelper.getByName(caller, "DETAIL_ADD_COMMENT_FRAGMENT");
    if (s != null) target.commentVisibleSubject = (io.reactivex.subjects.PublishSubject)s;
    s = InjectionHelper.getByName(caller, "DETAIL_CHANGE_SCREEN_VISIBLE");
    if (s != null) target.detailStateSubject = (io.reactivex.subjects.PublishSubject)s;
    s = InjectionHelper.getByName(caller, "DETAIL_SLIDE_COMMENT_FRAGMENT_VISIBLE");
    if (s != null) target.commentStateSubject = (io.reactivex.subjects.PublishSubject)s;
    s = InjectionHelper.getByType(caller, CommentLoaderPageList.class);
    if (s == null) {
      throw new IllegalArgumentException("mCommentLoaderPageList 不能为空");
    }
    target.commentListModel = (CommentLoaderPageList)s;
    s = InjectionHelper.getByType(caller, CommentPanelFragment.class);
    if (s == null) {
      throw new IllegalArgumentException("mCommentsFragment 不能为空");
    }
    target.commentFragment = (CommentPanelFragment)s;
    if (InjectionHelper.hasName(caller, "DETAIL_FRAGMENT")) target.pageInfoProvider = (VisibilityAwareFragment)InjectionHelper.getByName(caller, "DETAIL_FRAGMENT");
    s = InjectionHelper.getByType(caller, DetailStatLogger.class);
    if (s == null) {
      throw new IllegalArgumentException("mDetailLogger 不能为空");
    }
    target.detailLogger = (DetailStatLogger)s;
    s = InjectionHelper.getByType(caller, FeedInfo.class);
    if (s == null) {
      throw new IllegalArgumentException("mFeedInfo 不能为空");
    }
    target.feedInfo = (FeedInfo)s;
    s = InjectionHelper.getByName(caller, "DETAIL_FRAGMENT");
    if (s != null) target.pagerHost = (PagePresenterHost)s;
    s = InjectionHelper.getByName(caller, "DETAIL_ITEM_SELECT_LISTENERS");
    if (s != null) target.crossSwipeListeners = (List)s;
    if (InjectionHelper.hasName(caller, "DETAIL_PHOTO_POINT")) target.pickerPosition = InjectionHelper.getReference(caller, "DETAIL_PHOTO_POINT", Reference.class);
    s = InjectionHelper.getByName(caller, "SLIDE_PLAY_SHOW_COMMENT_DIALOG");
    if (s != null) target.commentButtonClicks = (io.reactivex.subjects.PublishSubject)s;
  }

  private static void clearFields(DetailCommentButtonPresenter target) {
    target.commentVisibleSubject = null;
    target.detailStateSubject = null;
    target.commentStateSubject = null;
    target.commentListModel = null;
    target.commentFragment = null;
    target.pageInfoProvider = null;
    target.detailLogger = null;
    target.feedInfo = null;
    target.pagerHost = null;
    target.crossSwipeListeners = null;
    target.pickerPosition = null;
    target.commentButtonClicks = null;
  }
}
