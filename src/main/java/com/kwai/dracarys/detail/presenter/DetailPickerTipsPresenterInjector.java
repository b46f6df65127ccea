/*
 * Injects the logger, the feed info and an optional fragment into a DetailPickerTipsPresenter, and
 * clears them on reset, as a MemberInjector. The constructor fills the name and class sets that
 * getTypeNames and getTypes return. bind resolves the logger and the feed info by class and throws
 * when either is missing, then looks up the fragment by name.
 */
package com.kwai.dracarys.detail.presenter;

import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.detail.DetailStatLogger;
import com.smile.inject.api.member.InjectionHelper;
import com.smile.inject.api.MemberInjector;
import android.support.v4.app.Fragment;

import java.util.HashSet;
import java.util.Set;

public final class DetailPickerTipsPresenterInjector
  implements MemberInjector
{
  /**
   * Holds only the fragment key; the two required classes are in the class set.
   */
  private final Set<String> requiredKeys = new HashSet();
  private final Set<Class> requiredClasses = new HashSet();
  
  public DetailPickerTipsPresenterInjector()
  {
    requiredClasses.add(DetailStatLogger.class);
    requiredClasses.add(FeedInfo.class);
    requiredKeys.add("FRAGMENT");
  }
  
  @Override
  public final void bind(Object paramObject1, Object paramObject2)
  {
    DetailPickerTipsPresenter presenter = (DetailPickerTipsPresenter)paramObject1;
    Object localObject = InjectionHelper.getByType(paramObject2, DetailStatLogger.class);
    if (localObject != null) {
      presenter.detailLogger = ((DetailStatLogger)localObject);
    } else {
      // The logger is checked first, so a context missing both required values fails here before
      // feed info is tried.
      throw new IllegalArgumentException("mDetailLogger 不能为空");
    }
    localObject = InjectionHelper.getByType(paramObject2, FeedInfo.class);
    if (localObject != null) {
      presenter.feedInfo = ((FeedInfo)localObject);
    } else {
      throw new IllegalArgumentException("mFeedInfo 不能为空");
    }
    // When the name yields null, the fragment keeps its current value, which is null after reset.
    paramObject2 = InjectionHelper.getByName(paramObject2, "FRAGMENT");
    if (paramObject2 != null) {
      presenter.fragment = ((Fragment)paramObject2);
    }
  }
  
  @Override
  public final Set<String> getTypeNames()
  {
    return requiredKeys;
  }
  
  @Override
  public final Set<Class> getTypes()
  {
    return requiredClasses;
  }
  
  @Override
  public final void reset(Object paramObject)
  {
    DetailPickerTipsPresenter presenter = (DetailPickerTipsPresenter)paramObject;
    // All three fields are nulled so that nothing from the previous context outlives the unbind.
    presenter.detailLogger = null;
    presenter.feedInfo = null;
    presenter.fragment = null;
  }
  
  private static void bindFields(DetailPickerTipsPresenter paramDetailPickerTipsPresenter, Object paramObject)
  {
    Object localObject = InjectionHelper.getByType(paramObject, DetailStatLogger.class);
    if (localObject == null) {
      throw new IllegalArgumentException("mDetailLogger 不能为空");
    }
    paramDetailPickerTipsPresenter.detailLogger = ((DetailStatLogger)localObject);
    localObject = InjectionHelper.getByType(paramObject, FeedInfo.class);
    if (localObject == null) {
      throw new IllegalArgumentException("mFeedInfo 不能为空");
    }
    paramDetailPickerTipsPresenter.feedInfo = ((FeedInfo)localObject);
    localObject = InjectionHelper.getByName(paramObject, "FRAGMENT");
    if (localObject != null) {
      paramDetailPickerTipsPresenter.fragment = ((Fragment)localObject);
    }
  }
  
  private static void resetFields(DetailPickerTipsPresenter paramDetailPickerTipsPresenter)
  {
    paramDetailPickerTipsPresenter.detailLogger = null;
    paramDetailPickerTipsPresenter.feedInfo = null;
    paramDetailPickerTipsPresenter.fragment = null;
  }
}
