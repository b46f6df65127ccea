/*
 * Fills the injectable fields of a DetailLikePresenter from a context object and clears them
 * again, as a MemberInjector. The constructor records the names and classes this injector asks
 * for, and getTypeNames and getTypes hand back those same sets. bind looks up each value by name
 * or by class, copies what it finds onto the presenter, and throws when either of the two required
 * values is missing. reset sets all five fields back to null. bind must run before the presenter
 * reads any of these fields.
 */
package com.kwai.dracarys.detail.presenter;

import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.detail.DetailStatLogger;
import com.smile.inject.api.member.InjectionHelper;
import com.smile.inject.api.MemberInjector;
import com.smile.inject.api.member.Reference;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.subjects.PublishSubject;

public final class DetailLikePresenterInjector
  implements MemberInjector
{
  /**
   * Names that bind looks up through hasName or getByName. The set is filled once in the
   * constructor, and getTypeNames returns this same set object rather than a copy.
   */
  private final Set<String> requiredKeys = new HashSet();
  /**
   * Classes that bind resolves through getByType, returned as this same set object by getTypes.
   */
  private final Set<Class> requiredClasses = new HashSet();
  
  public DetailLikePresenterInjector()
  {
    requiredKeys.add("DETAIL_CAN_CLEAR_SCREEN");
    requiredKeys.add("DETAIL_CHANGE_SCREEN_VISIBLE");
    requiredClasses.add(DetailStatLogger.class);
    requiredClasses.add(FeedInfo.class);
    requiredKeys.add("DETAIL_ITEM_SELECT_LISTENERS");
  }
  
  @Override
  public final void bind(Object paramObject1, Object paramObject2)
  {
    DetailLikePresenter presenter = (DetailLikePresenter)paramObject1;
    // The reference is fetched only when the name is present, so a context without it leaves
    // likeEnabled unchanged instead of overwriting it.
    if (InjectionHelper.hasName(paramObject2, "DETAIL_CAN_CLEAR_SCREEN")) {
      presenter.likeEnabled = InjectionHelper.getReference(paramObject2, "DETAIL_CAN_CLEAR_SCREEN", Reference.class);
    }
    // This value is optional: a null lookup leaves the field unchanged, and after reset that means
    // it stays null.
    Object localObject = InjectionHelper.getByName(paramObject2, "DETAIL_CHANGE_SCREEN_VISIBLE");
    if (localObject != null) {
      presenter.likeEventSubject = ((PublishSubject)localObject);
    }
    localObject = InjectionHelper.getByType(paramObject2, DetailStatLogger.class);
    if (localObject != null) {
      presenter.detailLogger = ((DetailStatLogger)localObject);
    } else {
      // The logger and the feed info are mandatory. A missing one aborts bind with
      // IllegalArgumentException, and any fields written before that point keep their new values.
      throw new IllegalArgumentException("mDetailLogger 不能为空");
    }
    localObject = InjectionHelper.getByType(paramObject2, FeedInfo.class);
    if (localObject != null) {
      presenter.feedInfo = ((FeedInfo)localObject);
    } else {
      throw new IllegalArgumentException("mFeedInfo 不能为空");
    }
    paramObject2 = InjectionHelper.getByName(paramObject2, "DETAIL_ITEM_SELECT_LISTENERS");
    if (paramObject2 != null) {
      presenter.crossSwipeListeners = ((List)paramObject2);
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
    DetailLikePresenter presenter = (DetailLikePresenter)paramObject;
    // Every field that bind can set is cleared here, so the next bind starts from null. Optional
    // fields stay null unless the next context supplies them.
    presenter.likeEnabled = null;
    presenter.likeEventSubject = null;
    presenter.detailLogger = null;
    presenter.feedInfo = null;
    presenter.crossSwipeListeners = null;
  }
  
  private static void bindFields(DetailLikePresenter paramDetailLikePresenter, Object paramObject)
  {
    if (InjectionHelper.hasName(paramObject, "DETAIL_CAN_CLEAR_SCREEN")) {
      paramDetailLikePresenter.likeEnabled = InjectionHelper.getReference(paramObject, "DETAIL_CAN_CLEAR_SCREEN", Reference.class);
    }
    Object localObject = InjectionHelper.getByName(paramObject, "DETAIL_CHANGE_SCREEN_VISIBLE");
    if (localObject != null) {
      paramDetailLikePresenter.likeEventSubject = ((PublishSubject)localObject);
    }
    localObject = InjectionHelper.getByType(paramObject, DetailStatLogger.class);
    if (localObject == null) {
      throw new IllegalArgumentException("mDetailLogger 不能为空");
    }
    paramDetailLikePresenter.detailLogger = ((DetailStatLogger)localObject);
    localObject = InjectionHelper.getByType(paramObject, FeedInfo.class);
    if (localObject == null) {
      throw new IllegalArgumentException("mFeedInfo 不能为空");
    }
    paramDetailLikePresenter.feedInfo = ((FeedInfo)localObject);
    localObject = InjectionHelper.getByName(paramObject, "DETAIL_ITEM_SELECT_LISTENERS");
    if (localObject != null) {
      paramDetailLikePresenter.crossSwipeListeners = ((List)localObject);
    }
  }
  
  private static void resetFields(DetailLikePresenter paramDetailLikePresenter)
  {
    paramDetailLikePresenter.likeEnabled = null;
    paramDetailLikePresenter.likeEventSubject = null;
    paramDetailLikePresenter.detailLogger = null;
    paramDetailLikePresenter.feedInfo = null;
    paramDetailLikePresenter.crossSwipeListeners = null;
  }
}
