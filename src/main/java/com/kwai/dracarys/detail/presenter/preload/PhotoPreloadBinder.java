/*
 * Wires a PhotoPreloadPresenter to the preload state held by its source: the FeedInfo found by
 * type, plus the pending point queue, the current item's point reference and the point event
 * subject found by key. Only FeedInfo is mandatory; each keyed field is assigned only when its key
 * yields a value. reset nulls all four fields so a reused presenter keeps no stale queue or
 * subject. The constructor lists one type and three keys, matching the lookups in bind.
 */
package com.kwai.dracarys.detail.presenter.preload;

import com.kwai.dracarys.data.video.model.FeedInfo;
import com.smile.inject.api.member.InjectionHelper;
import com.smile.inject.api.MemberInjector;
import com.smile.inject.api.member.Reference;

import io.reactivex.subjects.PublishSubject;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

public final class PhotoPreloadBinder implements MemberInjector<PhotoPreloadPresenter> {
  private final Set<String> requiredKeys = new HashSet<>();
  /**
   * Holds FeedInfo alone; the constructor fills both sets before any caller can read them.
   */
  private final Set<Class> requiredTypes = new HashSet<>();

  @Override
  public final void bind(PhotoPreloadPresenter target, Object source) {
    Object finder_feedInfo = InjectionHelper.getByType(source, FeedInfo.class);
    if (finder_feedInfo == null) {
      throw new IllegalArgumentException("mFeedInfo 不能为空");
    }
    target.feedInfo = (FeedInfo) finder_feedInfo;
    // The unchecked cast means a value of another type under this key fails here with
    // ClassCastException.
    Object finder_preloadQueue = InjectionHelper.getByName(source, "DETAIL_PENDING_PRELOAD_LIST");
    if (finder_preloadQueue != null) {
      target.preloadQueue = (LinkedList) finder_preloadQueue;
    }
    // Checked with hasName and fetched as a Reference, which the presenter reads through get()
    // each time it compares points.
    if (InjectionHelper.hasName(source, "DETAIL_PHOTO_POINT")) {
      target.photoPoint = InjectionHelper.getReference(source, "DETAIL_PHOTO_POINT", Reference.class);
    }
    // Optional like the queue; when absent the field keeps its previous value until reset.
    Object finder_pointEmitter = InjectionHelper.getByName(source, "DETAIL_PRELOAD_EVENT");
    if (finder_pointEmitter != null) {
      target.pointEmitter = (PublishSubject) finder_pointEmitter;
    }
  }

  @Override
  public final void reset(PhotoPreloadPresenter target) {
    target.feedInfo = null;
    target.preloadQueue = null;
    target.photoPoint = null;
    target.pointEmitter = null;
  }

  public PhotoPreloadBinder() {
    requiredTypes.add(FeedInfo.class);
    // The three keys registered here are the same ones bind reads by name.
    requiredKeys.add("DETAIL_PENDING_PRELOAD_LIST");
    requiredKeys.add("DETAIL_PHOTO_POINT");
    requiredKeys.add("DETAIL_PRELOAD_EVENT");
  }

  @Override
  public final Set<String> getTypeNames() {
    return requiredKeys;
  }

  @Override
  public final Set<Class> getTypes() {
    return requiredTypes;
  }

  private static void bindFields(PhotoPreloadPresenter target, Object source) {
    Object finder_feedInfo = InjectionHelper.getByType(source, FeedInfo.class);
    if (finder_feedInfo == null) {
      throw new IllegalArgumentException("mFeedInfo 不能为空");
    }
    target.feedInfo = (FeedInfo) finder_feedInfo;
    Object finder_preloadQueue = InjectionHelper.getByName(source, "DETAIL_PENDING_PRELOAD_LIST");
    if (finder_preloadQueue != null) {
      target.preloadQueue = (LinkedList) finder_preloadQueue;
    }
    if (InjectionHelper.hasName(source, "DETAIL_PHOTO_POINT")) {
      target.photoPoint = InjectionHelper.getReference(source, "DETAIL_PHOTO_POINT", Reference.class);
    }
    Object finder_pointEmitter = InjectionHelper.getByName(source, "DETAIL_PRELOAD_EVENT");
    if (finder_pointEmitter != null) {
      target.pointEmitter = (PublishSubject) finder_pointEmitter;
    }
  }

  private static void resetFields(PhotoPreloadPresenter target) {
    target.feedInfo = null;
    target.preloadQueue = null;
    target.photoPoint = null;
    target.pointEmitter = null;
  }
}
