/*
 * Injects the seven fields of a PhotoPreloadEmitterPresenter from a source object. FeedInfo and
 * VideoPlayModule are found by type and are mandatory, each throwing IllegalArgumentException when
 * absent. The DetailViewState is taken only when hasType reports it. The select-listener list,
 * pending point queue, point reference and point subject come by key and are set only when
 * present. reset nulls every field. The constructor lists four keys and two types for getTypeNames
 * and getTypes; DetailViewState is not among them.
 */
package com.kwai.dracarys.detail.presenter.preload;

import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.detail.DetailViewState;
import com.kwai.dracarys.detail.player.VideoPlayModule;
import com.smile.inject.api.member.InjectionHelper;
import com.smile.inject.api.MemberInjector;
import com.smile.inject.api.member.Reference;

import io.reactivex.subjects.PublishSubject;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public final class PhotoPreloadEmitterBinder implements MemberInjector<PhotoPreloadEmitterPresenter> {
  private final Set<String> requiredKeys = new HashSet<>();
  private final Set<Class> requiredTypes = new HashSet<>();

  @Override
  public final void bind(PhotoPreloadEmitterPresenter target, Object source) {
    // Optional here, yet onBind calls add on this list without a null check, so binding succeeds
    // but onBind needs the key to be present.
    Object finder_itemSelectListeners = InjectionHelper.getByName(source, "DETAIL_ITEM_SELECT_LISTENERS");
    if (finder_itemSelectListeners != null) {
      target.itemSelectListeners = (List) finder_itemSelectListeners;
    }
    // Looked up after the listener list has been assigned, so a missing FeedInfo throws with that
    // one field already written.
    Object finder_feedInfo = InjectionHelper.getByType(source, FeedInfo.class);
    if (finder_feedInfo == null) {
      throw new IllegalArgumentException("mFeedInfo 不能为空");
    }
    target.feedInfo = (FeedInfo) finder_feedInfo;
    // Guarded by hasType because detailContext may stay null; preload() then skips the check on
    // the lower point.
    if (InjectionHelper.hasType(source, DetailViewState.class)) {
      target.detailContext = InjectionHelper.getByType(source, DetailViewState.class);
    }
    Object finder_preloadQueue = InjectionHelper.getByName(source, "DETAIL_PENDING_PRELOAD_LIST");
    if (finder_preloadQueue != null) {
      target.preloadQueue = (LinkedList) finder_preloadQueue;
    }
    if (InjectionHelper.hasName(source, "DETAIL_PHOTO_POINT")) {
      target.photoPoint = InjectionHelper.getReference(source, "DETAIL_PHOTO_POINT", Reference.class);
    }
    // Last mandatory lookup; if it fails, every earlier field has already been written.
    Object finder_playModule = InjectionHelper.getByType(source, VideoPlayModule.class);
    if (finder_playModule == null) {
      throw new IllegalArgumentException("mPlayModule 不能为空");
    }
    target.playModule = (VideoPlayModule) finder_playModule;
    Object finder_pointEmitter = InjectionHelper.getByName(source, "DETAIL_PRELOAD_EVENT");
    if (finder_pointEmitter != null) {
      target.pointEmitter = (PublishSubject) finder_pointEmitter;
    }
  }

  @Override
  public final void reset(PhotoPreloadEmitterPresenter target) {
    target.itemSelectListeners = null;
    target.feedInfo = null;
    target.detailContext = null;
    target.preloadQueue = null;
    target.photoPoint = null;
    target.playModule = null;
    target.pointEmitter = null;
  }

  /**
   * Registration follows the order of bind, though both sets are HashSets and keep no order.
   */
  public PhotoPreloadEmitterBinder() {
    requiredKeys.add("DETAIL_ITEM_SELECT_LISTENERS");
    requiredTypes.add(FeedInfo.class);
    requiredKeys.add("DETAIL_PENDING_PRELOAD_LIST");
    requiredKeys.add("DETAIL_PHOTO_POINT");
    requiredTypes.add(VideoPlayModule.class);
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

  private static void bindFields(PhotoPreloadEmitterPresenter target, Object source) {
    Object finder_itemSelectListeners = InjectionHelper.getByName(source, "DETAIL_ITEM_SELECT_LISTENERS");
    if (finder_itemSelectListeners != null) {
      target.itemSelectListeners = (List) finder_itemSelectListeners;
    }
    Object finder_feedInfo = InjectionHelper.getByType(source, FeedInfo.class);
    if (finder_feedInfo == null) {
      throw new IllegalArgumentException("mFeedInfo 不能为空");
    }
    target.feedInfo = (FeedInfo) finder_feedInfo;
    if (InjectionHelper.hasType(source, DetailViewState.class)) {
      target.detailContext = InjectionHelper.getByType(source, DetailViewState.class);
    }
    Object finder_preloadQueue = InjectionHelper.getByName(source, "DETAIL_PENDING_PRELOAD_LIST");
    if (finder_preloadQueue != null) {
      target.preloadQueue = (LinkedList) finder_preloadQueue;
    }
    if (InjectionHelper.hasName(source, "DETAIL_PHOTO_POINT")) {
      target.photoPoint = InjectionHelper.getReference(source, "DETAIL_PHOTO_POINT", Reference.class);
    }
    Object finder_playModule = InjectionHelper.getByType(source, VideoPlayModule.class);
    if (finder_playModule == null) {
      throw new IllegalArgumentException("mPlayModule 不能为空");
    }
    target.playModule = (VideoPlayModule) finder_playModule;
    Object finder_pointEmitter = InjectionHelper.getByName(source, "DETAIL_PRELOAD_EVENT");
    if (finder_pointEmitter != null) {
      target.pointEmitter = (PublishSubject) finder_pointEmitter;
    }
  }

  private static void resetFields(PhotoPreloadEmitterPresenter target) {
    target.itemSelectListeners = null;
    target.feedInfo = null;
    target.detailContext = null;
    target.preloadQueue = null;
    target.photoPoint = null;
    target.playModule = null;
    target.pointEmitter = null;
  }
}
