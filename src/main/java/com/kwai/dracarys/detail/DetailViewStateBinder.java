package com.kwai.dracarys.detail;

import android.graphics.Point;

import com.kwai.dracarys.data.video.model.FeedInfo;
import com.smile.common.inject.binder.core.BindContext;
import com.smile.common.inject.binder.core.Binder;
import com.smile.common.inject.binder.core.BinderFactory;
import com.smile.common.inject.binder.core.Binders;
import com.smile.common.inject.binder.core.ValueAccessor;

import java.util.List;

import io.reactivex.subjects.PublishSubject;

/**
 * Exposes the fields of one DetailViewState to a BindContext under string keys and class keys.
 * Each key is backed by a ValueAccessor that reads and writes the field on that instance, so
 * writes through the context land directly on the state object.
 */
public final class DetailViewStateBinder
  implements Binder
{
  /**
   * Only getBinder() sets this. bind() and bindDetail() dereference it without a check, so
   * getBinder() must run first or they throw NullPointerException.
   */
  private Binder delegate;
  
  /**
   * Typed copy of the registration in bind(). Both must keep the same keys and the same
   * key-to-field mapping, or the context will differ depending on which entry point ran.
   */
  private void bindDetail(BindContext paramBindContext, final DetailViewState viewState)
  {
    // The delegate binds first, and the entries below are added after it.
    delegate.init().bind(paramBindContext, viewState);
    // Each setter casts the incoming Object, so a value of the wrong type throws
    // ClassCastException at set time instead of at read time.
    paramBindContext.put("DETAIL_CAN_CLEAR_SCREEN", new ValueAccessor()
    {
      @Override
      public final void set(Object paramAnonymousObject)
      {
        viewState.enabled = (Boolean)paramAnonymousObject;
      }
      
      private void setCanClearScreen(Boolean paramAnonymousBoolean)
      {
        viewState.enabled = paramAnonymousBoolean;
      }
      
      private Boolean getCanClearScreen()
      {
        return viewState.enabled;
      }
      
      @Override
      public final Object get()
      {
        return viewState.enabled;
      }
    });
    // This key and the two event keys below all hold the same PublishSubject type, so a value stored under
    // the wrong key fails no cast.
    paramBindContext.put("DETAIL_CHANGE_SCREEN_VISIBLE", new ValueAccessor()
    {
      @Override
      public final void set(Object paramAnonymousObject)
      {
        viewState.commentSubject = (PublishSubject)paramAnonymousObject;
      }
      
      private void setChangeScreenVisible(PublishSubject paramAnonymousSubject)
      {
        viewState.commentSubject = paramAnonymousSubject;
      }
      
      private PublishSubject getChangeScreenVisible()
      {
        return viewState.commentSubject;
      }
      
      @Override
      public final Object get()
      {
        return viewState.commentSubject;
      }
    });
    paramBindContext.put("DETAIL_CURRENT_SHOW_FEED", new ValueAccessor()
    {
      @Override
      public final void set(Object paramAnonymousObject)
      {
        viewState.feedInfo = (FeedInfo)paramAnonymousObject;
      }
      
      private void setCurrentShowFeed(FeedInfo paramAnonymousFeedInfo)
      {
        viewState.feedInfo = paramAnonymousFeedInfo;
      }
      
      private FeedInfo getCurrentShowFeed()
      {
        return viewState.feedInfo;
      }
      
      @Override
      public final Object get()
      {
        return viewState.feedInfo;
      }
    });
    paramBindContext.put("DETAIL_CURRENT_SHOW_POINT", new ValueAccessor()
    {
      @Override
      public final void set(Object paramAnonymousObject)
      {
        viewState.point = (Point)paramAnonymousObject;
      }
      
      private void setCurrentShowPoint(Point paramAnonymousPoint)
      {
        viewState.point = paramAnonymousPoint;
      }
      
      private Point getCurrentShowPoint()
      {
        return viewState.point;
      }
      
      @Override
      public final Object get()
      {
        return viewState.point;
      }
    });
    // Keyed by class, not by string, so lookups must use DetailStatLogger.class. The logger is
    // stored in the field named state.
    paramBindContext.put(DetailStatLogger.class, new ValueAccessor()
    {
      @Override
      public final void set(Object paramAnonymousObject)
      {
        viewState.state = (DetailStatLogger)paramAnonymousObject;
      }
      
      private void setLogger(DetailStatLogger paramAnonymousDetailStatLogger)
      {
        viewState.state = paramAnonymousDetailStatLogger;
      }
      
      private DetailStatLogger getLogger()
      {
        return viewState.state;
      }
      
      @Override
      public final Object get()
      {
        return viewState.state;
      }
    });
    // Raw List, so element types are never checked on set. A wrong element type only shows up when
    // the list is read.
    paramBindContext.put("DETAIL_PENDING_PRELOAD_LIST", new ValueAccessor()
    {
      @Override
      public final void set(Object paramAnonymousObject)
      {
        viewState.pointList = (List)paramAnonymousObject;
      }
      
      private void setPendingPreloadList(List paramAnonymousList)
      {
        viewState.pointList = paramAnonymousList;
      }
      
      private List getPendingPreloadList()
      {
        return viewState.pointList;
      }
      
      @Override
      public final Object get()
      {
        return viewState.pointList;
      }
    });
    // The DETAIL_IS_SCREEN key maps to the field named pending.
    paramBindContext.put("DETAIL_IS_SCREEN", new ValueAccessor()
    {
      @Override
      public final void set(Object paramAnonymousObject)
      {
        viewState.pending = (Boolean)paramAnonymousObject;
      }
      
      private void setIsScreen(Boolean paramAnonymousBoolean)
      {
        viewState.pending = paramAnonymousBoolean;
      }
      
      private Boolean getIsScreen()
      {
        return viewState.pending;
      }
      
      @Override
      public final Object get()
      {
        return viewState.pending;
      }
    });
    paramBindContext.put("DETAIL_PRELOAD_EVENT", new ValueAccessor()
    {
      @Override
      public final void set(Object paramAnonymousObject)
      {
        viewState.pointsSubject = (PublishSubject)paramAnonymousObject;
      }
      
      private void setPreloadEvent(PublishSubject paramAnonymousSubject)
      {
        viewState.pointsSubject = paramAnonymousSubject;
      }
      
      private PublishSubject getPreloadEvent()
      {
        return viewState.pointsSubject;
      }
      
      @Override
      public final Object get()
      {
        return viewState.pointsSubject;
      }
    });
    paramBindContext.put("DETAIL_SCREEN_VISIBILITY_EVENT", new ValueAccessor()
    {
      @Override
      public final void set(Object paramAnonymousObject)
      {
        viewState.fragmentSubject = (PublishSubject)paramAnonymousObject;
      }
      
      private void setScreenVisibilityEvent(PublishSubject paramAnonymousSubject)
      {
        viewState.fragmentSubject = paramAnonymousSubject;
      }
      
      private PublishSubject getScreenVisibilityEvent()
      {
        return viewState.fragmentSubject;
      }
      
      @Override
      public final Object get()
      {
        return viewState.fragmentSubject;
      }
    });
    // The profile user id is stored in the detailId field.
    paramBindContext.put("DETAIL_FROM_PROFILE_USER_ID", new ValueAccessor()
    {
      @Override
      public final void set(Object paramAnonymousObject)
      {
        viewState.detailId = (String)paramAnonymousObject;
      }
      
      private void setFromProfileUserId(String paramAnonymousString)
      {
        viewState.detailId = paramAnonymousString;
      }
      
      private String getFromProfileUserId()
      {
        return viewState.detailId;
      }
      
      @Override
      public final Object get()
      {
        return viewState.detailId;
      }
    });
    // An IllegalArgumentException from putByClass is swallowed here. The method then returns
    // normally without this entry.
    try
    {
      // Only get is overridden, so the state object itself is exposed for reading. The entries
      // above also get a typed set.
      paramBindContext.put(DetailViewState.class, new ValueAccessor()
      {
        private DetailViewState getDetailModel()
        {
          return viewState;
        }
        
        @Override
        public final Object get()
        {
          return viewState;
        }
      });
      return;
    }
    catch (IllegalArgumentException e) {}
  }
  
  @Override
  public final Binder<DetailViewState> init()
  {
    // Created once. Later calls reuse the same delegate.
    if (delegate == null) {
      delegate = BinderFactory.superBinderFor(DetailViewState.class);
    }
    // Returns this wrapper, so binding through the result adds the detail entries on top of the
    // delegate's.
    return this;
  }
  
  @Override
  public final BindContext createContext(Object paramObject)
  {
    // The context is built around this binder, so the entries registered by bind() are the ones it
    // receives.
    return Binders.create(this, paramObject);
  }
  
  @Override
  public final void bind(BindContext paramBindContext, Object paramObject)
  {
    // Any target other than a DetailViewState throws ClassCastException. Every accessor captures
    // this final local, so each entry stays tied to this one instance.
    final DetailViewState viewState = (DetailViewState)paramObject;
    this.delegate.init().bind(paramBindContext, viewState);
    // These keys and field mappings must match bindDetail() exactly.
    paramBindContext.put("DETAIL_CAN_CLEAR_SCREEN", new ValueAccessor()
    {
      @Override
      public final void set(Object paramAnonymousObject)
      {
        viewState.enabled = (Boolean)paramAnonymousObject;
      }
      
      private void setCanClearScreen(Boolean paramAnonymousBoolean)
      {
        viewState.enabled = paramAnonymousBoolean;
      }
      
      private Boolean getCanClearScreen()
      {
        return viewState.enabled;
      }
      
      @Override
      public final Object get()
      {
        return viewState.enabled;
      }
    });
    paramBindContext.put("DETAIL_CHANGE_SCREEN_VISIBLE", new ValueAccessor()
    {
      @Override
      public final void set(Object paramAnonymousObject)
      {
        viewState.commentSubject = (PublishSubject)paramAnonymousObject;
      }
      
      private void setChangeScreenVisible(PublishSubject paramAnonymousSubject)
      {
        viewState.commentSubject = paramAnonymousSubject;
      }
      
      private PublishSubject getChangeScreenVisible()
      {
        return viewState.commentSubject;
      }
      
      @Override
      public final Object get()
      {
        return viewState.commentSubject;
      }
    });
    paramBindContext.put("DETAIL_CURRENT_SHOW_FEED", new ValueAccessor()
    {
      @Override
      public final void set(Object paramAnonymousObject)
      {
        viewState.feedInfo = (FeedInfo)paramAnonymousObject;
      }
      
      private void setCurrentShowFeed(FeedInfo paramAnonymousFeedInfo)
      {
        viewState.feedInfo = paramAnonymousFeedInfo;
      }
      
      private FeedInfo getCurrentShowFeed()
      {
        return viewState.feedInfo;
      }
      
      @Override
      public final Object get()
      {
        return viewState.feedInfo;
      }
    });
    paramBindContext.put("DETAIL_CURRENT_SHOW_POINT", new ValueAccessor()
    {
      @Override
      public final void set(Object paramAnonymousObject)
      {
        viewState.point = (Point)paramAnonymousObject;
      }
      
      private void setCurrentShowPoint(Point paramAnonymousPoint)
      {
        viewState.point = paramAnonymousPoint;
      }
      
      private Point getCurrentShowPoint()
      {
        return viewState.point;
      }
      
      @Override
      public final Object get()
      {
        return viewState.point;
      }
    });
    paramBindContext.put(DetailStatLogger.class, new ValueAccessor()
    {
      @Override
      public final void set(Object paramAnonymousObject)
      {
        viewState.state = (DetailStatLogger)paramAnonymousObject;
      }
      
      private void setLogger(DetailStatLogger paramAnonymousDetailStatLogger)
      {
        viewState.state = paramAnonymousDetailStatLogger;
      }
      
      private DetailStatLogger getLogger()
      {
        return viewState.state;
      }
      
      @Override
      public final Object get()
      {
        return viewState.state;
      }
    });
    paramBindContext.put("DETAIL_PENDING_PRELOAD_LIST", new ValueAccessor()
    {
      @Override
      public final void set(Object paramAnonymousObject)
      {
        viewState.pointList = (List)paramAnonymousObject;
      }
      
      private void setPendingPreloadList(List paramAnonymousList)
      {
        viewState.pointList = paramAnonymousList;
      }
      
      private List getPendingPreloadList()
      {
        return viewState.pointList;
      }
      
      @Override
      public final Object get()
      {
        return viewState.pointList;
      }
    });
    paramBindContext.put("DETAIL_IS_SCREEN", new ValueAccessor()
    {
      @Override
      public final void set(Object paramAnonymousObject)
      {
        viewState.pending = (Boolean)paramAnonymousObject;
      }
      
      private void setIsScreen(Boolean paramAnonymousBoolean)
      {
        viewState.pending = paramAnonymousBoolean;
      }
      
      private Boolean getIsScreen()
      {
        return viewState.pending;
      }
      
      @Override
      public final Object get()
      {
        return viewState.pending;
      }
    });
    paramBindContext.put("DETAIL_PRELOAD_EVENT", new ValueAccessor()
    {
      @Override
      public final void set(Object paramAnonymousObject)
      {
        viewState.pointsSubject = (PublishSubject)paramAnonymousObject;
      }
      
      private void setPreloadEvent(PublishSubject paramAnonymousSubject)
      {
        viewState.pointsSubject = paramAnonymousSubject;
      }
      
      private PublishSubject getPreloadEvent()
      {
        return viewState.pointsSubject;
      }
      
      @Override
      public final Object get()
      {
        return viewState.pointsSubject;
      }
    });
    paramBindContext.put("DETAIL_SCREEN_VISIBILITY_EVENT", new ValueAccessor()
    {
      @Override
      public final void set(Object paramAnonymousObject)
      {
        viewState.fragmentSubject = (PublishSubject)paramAnonymousObject;
      }
      
      private void setScreenVisibilityEvent(PublishSubject paramAnonymousSubject)
      {
        viewState.fragmentSubject = paramAnonymousSubject;
      }
      
      private PublishSubject getScreenVisibilityEvent()
      {
        return viewState.fragmentSubject;
      }
      
      @Override
      public final Object get()
      {
        return viewState.fragmentSubject;
      }
    });
    paramBindContext.put("DETAIL_FROM_PROFILE_USER_ID", new ValueAccessor()
    {
      @Override
      public final void set(Object paramAnonymousObject)
      {
        viewState.detailId = (String)paramAnonymousObject;
      }
      
      private void setFromProfileUserId(String paramAnonymousString)
      {
        viewState.detailId = paramAnonymousString;
      }
      
      private String getFromProfileUserId()
      {
        return viewState.detailId;
      }
      
      @Override
      public final Object get()
      {
        return viewState.detailId;
      }
    });
    try
    {
      paramBindContext.put(DetailViewState.class, new ValueAccessor()
      {
        private DetailViewState getDetailModel()
        {
          return viewState;
        }
        
        @Override
        public final Object get()
        {
          return viewState;
        }
      });
      return;
    }
    catch (IllegalArgumentException e) {}
  }
}
