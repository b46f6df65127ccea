/*
 * On bind, copies a FeedInfo found by type in an injection source into FeedPresenter.feedInfo; on
 * reset, nulls that field. FeedInfo is the only registered type and no name keys are added, so
 * getTypes and getTypeNames report exactly the lookup bind performs.
 */
package com.kwai.dracarys.search.presenter;

import com.kwai.dracarys.search.model.FeedInfo;
import com.smile.inject.api.MemberInjector;
import com.smile.inject.api.member.InjectionHelper;

import java.util.HashSet;
import java.util.Set;

public final class FeedPresenterInjector implements MemberInjector {
  private final Set<String> keys = new HashSet<>();
  /**
   * Filled once by the constructor and returned as the same set object on every getTypes call.
   */
  private final Set<Class> supportedTypes = new HashSet<>();

  @Override
  public final void bind(Object target, Object source) {
    bindFeedInfo((FeedPresenter) target, source);
  }

  @Override
  public final void reset(Object target) {
    clearFeedInfo((FeedPresenter) target);
  }

  public FeedPresenterInjector() {
    supportedTypes.add(FeedInfo.class);
  }

  @Override
  public final Set<String> getTypeNames() {
    return keys;
  }

  @Override
  public final Set<Class> getTypes() {
    return supportedTypes;
  }

  /**
   * Throws IllegalArgumentException when the source gives no FeedInfo, so this path never leaves
   * the presenter with a null feedInfo.
   */
  private static void bindFeedInfo(FeedPresenter target, Object source) {
    Object fieldObject = 
      InjectionHelper.getByType(source , FeedInfo.class);


    if (fieldObject == null) {
      throw new IllegalArgumentException(
        "feedInfo 不能为空");
    }
    target.feedInfo = (FeedInfo) fieldObject;
  }

  /**
   * After reset, feedInfo is null, so FeedPresenter.onBind returns early until bind runs again.
   */
  private static void clearFeedInfo(FeedPresenter target) {
    target.feedInfo = null;

  }

}
