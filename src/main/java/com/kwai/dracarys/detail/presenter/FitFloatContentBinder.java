/*
 * Fills a DetailFitFloatContentBottomMarginPresenter's injected fields from a source object and
 * clears them again. bind looks up a FeedInfo by type, which must be present, and a
 * PagePresenterHost under the key "DETAIL_FRAGMENT", which is optional. reset nulls both. The
 * constructor records the one type and the one key in the sets that getTypes and getTypeNames
 * return, so those sets describe exactly what bind reads.
 */
package com.kwai.dracarys.detail.presenter;

import com.kwai.dracarys.data.video.model.FeedInfo;
import com.smile.inject.api.member.InjectionHelper;
import com.smile.inject.api.MemberInjector;
import com.velbeno.gifshow.recycler.PagePresenterHost;

import java.util.HashSet;
import java.util.Set;

public final class FitFloatContentBinder implements MemberInjector<DetailFitFloatContentBottomMarginPresenter> {
  /**
   * Keys looked up by name, filled once in the constructor and returned by getTypeNames.
   */
  private final Set<String> requiredKeys = new HashSet<>();
  private final Set<Class> requiredTypes = new HashSet<>();

  @Override
  public final void bind(DetailFitFloatContentBottomMarginPresenter target, Object source) {
    Object finder_feedInfo = InjectionHelper.getByType(source, FeedInfo.class);
    if (finder_feedInfo == null) {
      // A missing FeedInfo aborts binding before any field of the target is written.
      throw new IllegalArgumentException("mFeedInfo 不能为空");
    }
    target.feedInfo = (FeedInfo) finder_feedInfo;
    Object finder_recyclerFragment = InjectionHelper.getByName(source, "DETAIL_FRAGMENT");
    // When the key yields nothing, the field keeps whatever value it already held, so reset is
    // what clears it between binds.
    if (finder_recyclerFragment != null) {
      target.recyclerFragment = (PagePresenterHost) finder_recyclerFragment;
    }
  }

  @Override
  public final void reset(DetailFitFloatContentBottomMarginPresenter target) {
    target.feedInfo = null;
    target.recyclerFragment = null;
  }

  public FitFloatContentBinder() {
    requiredTypes.add(FeedInfo.class);
    requiredKeys.add("DETAIL_FRAGMENT");
  }

  @Override
  public final Set<String> getTypeNames() {
    return requiredKeys;
  }

  @Override
  public final Set<Class> getTypes() {
    return requiredTypes;
  }

  private static void bindFields(DetailFitFloatContentBottomMarginPresenter target, Object source) {
    Object finder_feedInfo = InjectionHelper.getByType(source, FeedInfo.class);
    if (finder_feedInfo == null) {
      throw new IllegalArgumentException("mFeedInfo 不能为空");
    }
    target.feedInfo = (FeedInfo) finder_feedInfo;
    Object finder_recyclerFragment = InjectionHelper.getByName(source, "DETAIL_FRAGMENT");
    if (finder_recyclerFragment != null) {
      target.recyclerFragment = (PagePresenterHost) finder_recyclerFragment;
    }
  }

  private static void resetFields(DetailFitFloatContentBottomMarginPresenter target) {
    target.feedInfo = null;
    target.recyclerFragment = null;
  }
}
