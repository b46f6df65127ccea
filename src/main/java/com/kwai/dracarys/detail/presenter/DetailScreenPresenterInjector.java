/*
 * Wires a DetailScreenPresenter to its context as a MemberInjector: bind copies up to six values
 * onto the presenter and reset nulls all of them. The constructor registers five names and one
 * class, which getTypeNames and getTypes return. Only the feed info, resolved by class, is
 * required. The two subjects, the host, the listener list and the hidden-state reference are
 * looked up by name and skipped when absent. Several of these names are the same ones the like and
 * pause injectors look up.
 */
package com.kwai.dracarys.detail.presenter;

import com.kwai.dracarys.data.video.model.FeedInfo;
import com.smile.inject.api.member.InjectionHelper;
import com.smile.inject.api.MemberInjector;
import com.smile.inject.api.member.Reference;
import com.velbeno.gifshow.recycler.PagePresenterHost;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.subjects.PublishSubject;

public final class DetailScreenPresenterInjector
  implements MemberInjector
{
  /**
   * Five names looked up by hasName or getByName; getTypeNames returns this same set object.
   */
  private final Set<String> requiredKeys = new HashSet();
  /**
   * Only FeedInfo is resolved by class; getTypes returns this same set object.
   */
  private final Set<Class> requiredClasses = new HashSet();
  
  public DetailScreenPresenterInjector()
  {
    requiredKeys.add("DETAIL_CHANGE_SCREEN_VISIBLE");
    requiredClasses.add(FeedInfo.class);
    requiredKeys.add("DETAIL_FRAGMENT");
    requiredKeys.add("DETAIL_IS_SCREEN");
    requiredKeys.add("DETAIL_SCREEN_VISIBILITY_EVENT");
    requiredKeys.add("DETAIL_ITEM_SELECT_LISTENERS");
  }
  
  @Override
  public final void bind(Object paramObject1, Object paramObject2)
  {
    DetailScreenPresenter presenter = (DetailScreenPresenter)paramObject1;
    // An absent subject leaves eventSubject unchanged. Because the feed-info check comes after
    // this line, a failing bind may already have set it.
    Object localObject = InjectionHelper.getByName(paramObject2, "DETAIL_CHANGE_SCREEN_VISIBLE");
    if (localObject != null) {
      presenter.eventSubject = ((PublishSubject)localObject);
    }
    localObject = InjectionHelper.getByType(paramObject2, FeedInfo.class);
    if (localObject != null) {
      presenter.feedInfo = ((FeedInfo)localObject);
    } else {
      // This is the only mandatory value. Throwing here leaves eventSubject possibly set and every
      // later field untouched.
      throw new IllegalArgumentException("mFeedInfo 不能为空");
    }
    localObject = InjectionHelper.getByName(paramObject2, "DETAIL_FRAGMENT");
    if (localObject != null) {
      presenter.fragment = ((PagePresenterHost)localObject);
    }
    // marqueeHidden is read from the DETAIL_IS_SCREEN name, which the pause injector binds to
    // controllerVisible. The reference is replaced only when that name exists.
    if (InjectionHelper.hasName(paramObject2, "DETAIL_IS_SCREEN")) {
      presenter.marqueeHidden = InjectionHelper.getReference(paramObject2, "DETAIL_IS_SCREEN", Reference.class);
    }
    localObject = InjectionHelper.getByName(paramObject2, "DETAIL_SCREEN_VISIBILITY_EVENT");
    if (localObject != null) {
      presenter.visibilitySubject = ((PublishSubject)localObject);
    }
    // The parameter is reused for the last lookup; a null result keeps the current listener list.
    paramObject2 = InjectionHelper.getByName(paramObject2, "DETAIL_ITEM_SELECT_LISTENERS");
    if (paramObject2 != null) {
      presenter.swipeListeners = ((List)paramObject2);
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
    DetailScreenPresenter presenter = (DetailScreenPresenter)paramObject;
    // All six fields are nulled so that a later bind starts clean and optional fields stay null
    // unless they are supplied again.
    presenter.eventSubject = null;
    presenter.feedInfo = null;
    presenter.fragment = null;
    presenter.marqueeHidden = null;
    presenter.visibilitySubject = null;
    presenter.swipeListeners = null;
  }
  
  private static void bindFields(DetailScreenPresenter paramDetailScreenPresenter, Object paramObject)
  {
    Object localObject = InjectionHelper.getByName(paramObject, "DETAIL_CHANGE_SCREEN_VISIBLE");
    if (localObject != null) {
      paramDetailScreenPresenter.eventSubject = ((PublishSubject)localObject);
    }
    localObject = InjectionHelper.getByType(paramObject, FeedInfo.class);
    if (localObject == null) {
      throw new IllegalArgumentException("mFeedInfo 不能为空");
    }
    paramDetailScreenPresenter.feedInfo = ((FeedInfo)localObject);
    localObject = InjectionHelper.getByName(paramObject, "DETAIL_FRAGMENT");
    if (localObject != null) {
      paramDetailScreenPresenter.fragment = ((PagePresenterHost)localObject);
    }
    if (InjectionHelper.hasName(paramObject, "DETAIL_IS_SCREEN")) {
      paramDetailScreenPresenter.marqueeHidden = InjectionHelper.getReference(paramObject, "DETAIL_IS_SCREEN", Reference.class);
    }
    localObject = InjectionHelper.getByName(paramObject, "DETAIL_SCREEN_VISIBILITY_EVENT");
    if (localObject != null) {
      paramDetailScreenPresenter.visibilitySubject = ((PublishSubject)localObject);
    }
    localObject = InjectionHelper.getByName(paramObject, "DETAIL_ITEM_SELECT_LISTENERS");
    if (localObject != null) {
      paramDetailScreenPresenter.swipeListeners = ((List)localObject);
    }
  }
  
  private static void resetFields(DetailScreenPresenter paramDetailScreenPresenter)
  {
    paramDetailScreenPresenter.eventSubject = null;
    paramDetailScreenPresenter.feedInfo = null;
    paramDetailScreenPresenter.fragment = null;
    paramDetailScreenPresenter.marqueeHidden = null;
    paramDetailScreenPresenter.visibilitySubject = null;
    paramDetailScreenPresenter.swipeListeners = null;
  }
}
