/*
 * Wires a VideoPlayPresenter from a caller context through InjectionHelper and clears it again.
 * bind requires VideoPlayModule and FeedInfo by type and throws IllegalArgumentException when
 * either lookup yields null. The listener list, the PAGE tag and the DETAIL_PAGE_PARAMS Bundle are
 * optional. reset nulls all five fields that bind can write, so no value from the earlier caller
 * remains on the target.
 */
package com.kwai.dracarys.detail.presenter;

import android.os.Bundle;

import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.detail.player.VideoPlayModule;
import com.smile.inject.api.member.InjectionHelper;
import com.smile.inject.api.MemberInjector;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class VideoPlayPresenterInjector implements MemberInjector {
  private final Set<String> supportedKeys = new HashSet();

  private final Set<Class> supportedClasses = new HashSet();

  @Override
  public final void bind(Object o, Object caller) {
    VideoPlayPresenter target = (VideoPlayPresenter) o;
    Object object;
    // A null result leaves crossSwipeListeners unchanged, and the raw List cast checks no element
    // types.
    object = InjectionHelper.getByName(caller, "DETAIL_ITEM_SELECT_LISTENERS");
    if (object != null) target.crossSwipeListeners = (List)object;
    object = InjectionHelper.getByType(caller, VideoPlayModule.class);
    if (object == null) {
      throw new IllegalArgumentException("mDracarysVideoPlayModule 不能为空");
    }
    // Reached only with a non-null VideoPlayModule; if the FeedInfo check below throws,
    // crossSwipeListeners and playModule stay set.
    target.playModule = (VideoPlayModule)object;
    object = InjectionHelper.getByType(caller, FeedInfo.class);
    if (object == null) {
      throw new IllegalArgumentException("mFeedInfo 不能为空");
    }
    target.feedInfo = (FeedInfo)object;
    // PAGE and DETAIL_PAGE_PARAMS use hasName, so the field is set whenever the key exists, even
    // to null; a value that is not a String or not a Bundle throws ClassCastException.
    if (InjectionHelper.hasName(caller, "PAGE")) target.playTag = (String)InjectionHelper.getByName(caller, "PAGE");
    if (InjectionHelper.hasName(caller, "DETAIL_PAGE_PARAMS")) target.extras = (Bundle)InjectionHelper.getByName(caller, "DETAIL_PAGE_PARAMS");
  }

  @Override
  public final void reset(Object o) {
    VideoPlayPresenter target = (VideoPlayPresenter) o;
    // Clearing the optional fields matters: bind only overwrites them when the caller supplies
    // them, so otherwise a stale tag or Bundle would survive into the next bind.
    target.crossSwipeListeners = null;
    target.playModule = null;
    target.feedInfo = null;
    target.playTag = null;
    target.extras = null;
  }

  /**
   * Only DETAIL_ITEM_SELECT_LISTENERS is registered as a key; PAGE and DETAIL_PAGE_PARAMS are read
   * in bind but do not appear in getTypeNames.
   */
  public VideoPlayPresenterInjector() {
    supportedKeys.add("DETAIL_ITEM_SELECT_LISTENERS");
    supportedClasses.add(VideoPlayModule.class);
    supportedClasses.add(FeedInfo.class);
  }

  @Override
  public final Set<String> getTypeNames() {
    // Returns the mutable field itself, so changes made by a caller alter what this injector
    // reports later.
    return supportedKeys;
  }

  @Override
  public final Set<Class> getTypes() {
    return supportedClasses;
  }

  private static void injectFields(VideoPlayPresenter target, Object caller) {
    Object object;
    object = InjectionHelper.getByName(caller, "DETAIL_ITEM_SELECT_LISTENERS");
    if (object != null) target.crossSwipeListeners = (List)object;
    object = InjectionHelper.getByType(caller, VideoPlayModule.class);
    if (object == null) {
      throw new IllegalArgumentException("mDracarysVideoPlayModule 不能为空");
    }
    target.playModule = (VideoPlayModule)object;
    object = InjectionHelper.getByType(caller, FeedInfo.class);
    if (object == null) {
      throw new IllegalArgumentException("mFeedInfo 不能为空");
    }
    target.feedInfo = (FeedInfo)object;
    if (InjectionHelper.hasName(caller, "PAGE")) target.playTag = (String)InjectionHelper.getByName(caller, "PAGE");
    if (InjectionHelper.hasName(caller, "DETAIL_PAGE_PARAMS")) target.extras = (Bundle)InjectionHelper.getByName(caller, "DETAIL_PAGE_PARAMS");
  }

  private static void clearFields(VideoPlayPresenter target) {
    target.crossSwipeListeners = null;
    target.playModule = null;
    target.feedInfo = null;
    target.playTag = null;
    target.extras = null;
  }
}
