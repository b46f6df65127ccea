/*
 * Injects a MyLikeItemPresenter's fields from a scope object through InjectionHelper and clears
 * them again. bind requires a FeedInfo found by type and throws without it, while the fragment and
 * the adapter position are optional lookups by name. reset writes null to the feed and fragment
 * and 0 to the position. The instance initializer fills the key and type sets that getTypeNames
 * and getTypes return, so they list exactly what bind looks up.
 */
package com.kwai.dracarys.profile.like;

import com.kwai.dracarys.data.video.model.FeedInfo;
import com.smile.inject.api.member.InjectionHelper;
import com.smile.inject.api.MemberInjector;

import java.util.HashSet;
import java.util.Set;

/**
 * 我的喜欢页面item视频
 */
public final class MyLikeItemBinder implements MemberInjector {
  /**
   * Names looked up with getByName in bind; getTypeNames returns this set itself rather than a
   * copy, so callers share it.
   */
  private final Set<String> argumentKeys = new HashSet<>();
  private final Set<Class> argumentTypes = new HashSet<>();

  @Override
  public final void bind(Object var, Object scope) {
    MyLikeItemPresenter target = (MyLikeItemPresenter)var;
    Object original;

    original = InjectionHelper.getByType(scope, FeedInfo.class);
    // FeedInfo is required: a scope without one throws before any presenter field is written.
    if (original == null) {
      throw new IllegalArgumentException("feedInfo 不能为空");
    }

    target.feedInfo = (FeedInfo)original;
    original = InjectionHelper.getByName(scope, "FRAGMENT");
    // Optional values: when a name is missing from the scope, the presenter keeps whatever
    // fragment or position it already held.
    if (original != null) target.fragment = (MyLikeFragment)original;
    original = InjectionHelper.getByName(scope, "ADAPTER_POSITION");
    if (original != null) target.position = (Integer)original;
  }

  @Override
  public final void reset(Object var) {
    MyLikeItemPresenter target = (MyLikeItemPresenter)var;
    target.feedInfo = null;
    target.fragment = null;
    target.position = 0;
  }

  {
    argumentTypes.add(FeedInfo.class);
    argumentKeys.add("FRAGMENT");
    argumentKeys.add("ADAPTER_POSITION");
  }

  public MyLikeItemBinder() {
  }

  @Override
  public final Set<String> getTypeNames() {
    return argumentKeys;
  }

  @Override
  public final Set<Class> getTypes() {
    return argumentTypes;
  }

  /**
   * Static form of bind with the same required FeedInfo and the same optional FRAGMENT and
   * ADAPTER_POSITION lookups.
   */
  private static void bindFields(MyLikeItemPresenter target, Object scope) {
    Object original;

    original = InjectionHelper.getByType(scope, FeedInfo.class);

    if (original == null) {
      throw new IllegalArgumentException("feedInfo 不能为空");
    }

    target.feedInfo = (com.kwai.dracarys.data.video.model.FeedInfo)original;

    original = InjectionHelper.getByName(scope, "FRAGMENT");
    if (original != null) target.fragment = (MyLikeFragment)original;

    original = InjectionHelper.getByName(scope, "ADAPTER_POSITION");
    if (original != null) target.position = (Integer)original;
  }

  private static void clearFields(MyLikeItemPresenter target) {
    target.feedInfo = null;
    target.fragment = null;
    target.position = 0;
  }
}
