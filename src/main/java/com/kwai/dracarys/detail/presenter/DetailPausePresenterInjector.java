/*
 * Binds the five injectable fields of a DetailPausePresenter from a context object and nulls them
 * on reset, as a MemberInjector. The constructor collects the names and classes that bind looks
 * up, and getTypeNames and getTypes return those sets. The feed info and the play module are
 * resolved by class and are required. The visibility reference, the listener list and the subject
 * are resolved by name and left untouched when absent. Lookups run in a fixed order, so a failure
 * on the play module leaves the earlier fields already set.
 */
package com.kwai.dracarys.detail.presenter;

import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.detail.player.VideoPlayModule;
import com.smile.inject.api.member.InjectionHelper;
import com.smile.inject.api.MemberInjector;
import com.smile.inject.api.member.Reference;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.subjects.PublishSubject;

public final class DetailPausePresenterInjector
  implements MemberInjector
{
  /**
   * Names checked through hasName or getByName in bind. getTypeNames returns this same set object.
   */
  private final Set<String> requiredKeys = new HashSet();
  /**
   * Classes resolved through getByType in bind. getTypes returns this same set object.
   */
  private final Set<Class> requiredClasses = new HashSet();
  
  public DetailPausePresenterInjector()
  {
    requiredClasses.add(FeedInfo.class);
    requiredKeys.add("DETAIL_IS_SCREEN");
    requiredKeys.add("DETAIL_ITEM_SELECT_LISTENERS");
    requiredClasses.add(VideoPlayModule.class);
    requiredKeys.add("DETAIL_SCREEN_VISIBILITY_EVENT");
  }
  
  @Override
  public final void bind(Object paramObject1, Object paramObject2)
  {
    DetailPausePresenter presenter = (DetailPausePresenter)paramObject1;
    // Feed info is looked up first, so a context that lacks it fails before any field is written.
    Object localObject = InjectionHelper.getByType(paramObject2, FeedInfo.class);
    if (localObject != null) {
      presenter.feedInfo = ((FeedInfo)localObject);
    } else {
      throw new IllegalArgumentException("mFeedInfo 不能为空");
    }
    // controllerVisible is replaced only when the name exists. Otherwise it keeps whatever value
    // it already had.
    if (InjectionHelper.hasName(paramObject2, "DETAIL_IS_SCREEN")) {
      presenter.controllerVisible = InjectionHelper.getReference(paramObject2, "DETAIL_IS_SCREEN", Reference.class);
    }
    // The listener list is optional; a null lookup keeps the current list.
    localObject = InjectionHelper.getByName(paramObject2, "DETAIL_ITEM_SELECT_LISTENERS");
    if (localObject != null) {
      presenter.crossSwipeListeners = ((List)localObject);
    }
    localObject = InjectionHelper.getByType(paramObject2, VideoPlayModule.class);
    if (localObject != null) {
      presenter.playerHelper = ((VideoPlayModule)localObject);
    } else {
      // The play module is mandatory. Throwing here leaves feedInfo and the by-name fields before
      // it already assigned, and pauseEventSubject not yet bound.
      throw new IllegalArgumentException("mPlayModule 不能为空");
    }
    paramObject2 = InjectionHelper.getByName(paramObject2, "DETAIL_SCREEN_VISIBILITY_EVENT");
    if (paramObject2 != null) {
      presenter.pauseEventSubject = ((PublishSubject)paramObject2);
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
    DetailPausePresenter presenter = (DetailPausePresenter)paramObject;
    // All five fields are nulled so that no value from the previous context survives the unbind.
    presenter.feedInfo = null;
    presenter.controllerVisible = null;
    presenter.crossSwipeListeners = null;
    presenter.playerHelper = null;
    presenter.pauseEventSubject = null;
  }
  
  private static void bindFields(DetailPausePresenter paramDetailPausePresenter, Object paramObject)
  {
    Object localObject = InjectionHelper.getByType(paramObject, FeedInfo.class);
    if (localObject == null) {
      throw new IllegalArgumentException("mFeedInfo 不能为空");
    }
    paramDetailPausePresenter.feedInfo = ((FeedInfo)localObject);
    if (InjectionHelper.hasName(paramObject, "DETAIL_IS_SCREEN")) {
      paramDetailPausePresenter.controllerVisible = InjectionHelper.getReference(paramObject, "DETAIL_IS_SCREEN", Reference.class);
    }
    localObject = InjectionHelper.getByName(paramObject, "DETAIL_ITEM_SELECT_LISTENERS");
    if (localObject != null) {
      paramDetailPausePresenter.crossSwipeListeners = ((List)localObject);
    }
    localObject = InjectionHelper.getByType(paramObject, VideoPlayModule.class);
    if (localObject == null) {
      throw new IllegalArgumentException("mPlayModule 不能为空");
    }
    paramDetailPausePresenter.playerHelper = ((VideoPlayModule)localObject);
    localObject = InjectionHelper.getByName(paramObject, "DETAIL_SCREEN_VISIBILITY_EVENT");
    if (localObject != null) {
      paramDetailPausePresenter.pauseEventSubject = ((PublishSubject)localObject);
    }
  }
  
  private static void resetFields(DetailPausePresenter paramDetailPausePresenter)
  {
    paramDetailPausePresenter.feedInfo = null;
    paramDetailPausePresenter.controllerVisible = null;
    paramDetailPausePresenter.crossSwipeListeners = null;
    paramDetailPausePresenter.playerHelper = null;
    paramDetailPausePresenter.pauseEventSubject = null;
  }
}
