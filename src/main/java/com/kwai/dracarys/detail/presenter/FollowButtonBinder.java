/*
 * Injects the FeedInfo that a DetailFollowButtonPresenter needs and clears it on reset. bind finds
 * it by type and throws IllegalArgumentException if the source has none, leaving no partly bound
 * state. The constructor registers FeedInfo as the only required type. The name-key set stays
 * empty because nothing is looked up by name.
 */
package com.kwai.dracarys.detail.presenter;

import com.kwai.dracarys.data.video.model.FeedInfo;

import com.smile.inject.api.member.InjectionHelper;
import com.smile.inject.api.MemberInjector;

import java.util.HashSet;
import java.util.Set;

public final class FollowButtonBinder implements MemberInjector<DetailFollowButtonPresenter> {
  /**
   * Never filled here; getTypeNames returns this empty set.
   */
  private final Set<String> requiredKeys = new HashSet<>();
  private final Set<Class> requiredTypes = new HashSet<>();

  @Override
  public final void bind(DetailFollowButtonPresenter target, Object source) {
    Object finder_feedInfo = InjectionHelper.getByType(source, FeedInfo.class);
    if (finder_feedInfo == null) {
      throw new IllegalArgumentException("mFeedInfo 不能为空");
    }
    target.feedInfo = (FeedInfo) finder_feedInfo;
  }

  @Override
  public final void reset(DetailFollowButtonPresenter target) {
    target.feedInfo = null;
  }

  public FollowButtonBinder() {
    requiredTypes.add(FeedInfo.class);
  }

  @Override
  public final Set<String> getTypeNames() {
    return requiredKeys;
  }

  @Override
  public final Set<Class> getTypes() {
    return requiredTypes;
  }

  private static void bindFields(DetailFollowButtonPresenter target, Object source) {
    Object finder_feedInfo = InjectionHelper.getByType(source, FeedInfo.class);
    if (finder_feedInfo == null) {
      throw new IllegalArgumentException("mFeedInfo 不能为空");
    }
    target.feedInfo = (FeedInfo) finder_feedInfo;
  }

  private static void resetFields(DetailFollowButtonPresenter target) {
    target.feedInfo = null;
  }
}
