/*
 * Exposes the fields of one DetailViewState through a BindContext, under string keys and class
 * keys, so other code reads and writes them via ValueAccessor objects. init lazily fetches a
 * delegate binder from BinderFactory.superBinderFor. bind runs that delegate on the same context
 * first, then registers its own accessors, so init must have run before bind. Each accessor
 * captures the one viewState instance, so get and set act directly on its fields; set casts its
 * argument to the field's type. The DetailViewState itself is registered last, under its class,
 * with an accessor that overrides only get.
 */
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
 * Implements Binder for DetailViewState. bind receives an Object and casts it, so passing any
 * other type throws ClassCastException at that cast.
 */
public final class DetailViewStateBinder
  implements Binder
{
  /**
   * Filled lazily by init and then reused. bind dereferences it, so until init has run it stays
   * null and bind throws NullPointerException.
   */
  private Binder delegate;
  
  /**
   * Registers the same keys as bind, on the same fields and in the same order, but takes an
   * already typed DetailViewState.
   */
  private void bindDetail(BindContext context, final DetailViewState viewState)
  {
    // The delegate's own init is invoked right before each use, but this delegate field must
    // already be non-null.
    delegate.init().bind(context, viewState);
    // Key for viewState.enabled. set casts to Boolean, so a non-Boolean value throws
    // ClassCastException. The private typed getter and setter touch the same field.
    context.put("DETAIL_CAN_CLEAR_SCREEN", new ValueAccessor()
    {
      @Override
      public final void set(Object value)
      {
        viewState.enabled = (Boolean)value;
      }
      
      private void setCanClearScreen(Boolean value)
      {
        viewState.enabled = value;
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
    context.put("DETAIL_CHANGE_SCREEN_VISIBLE", new ValueAccessor()
    {
      @Override
      public final void set(Object value)
      {
        viewState.commentSubject = (PublishSubject)value;
      }
      
      private void setChangeScreenVisible(PublishSubject value)
      {
        viewState.commentSubject = value;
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
    // The current feed is stored under a string key, while the logger below uses
    // DetailStatLogger.class as its key, so lookups must use the matching key form.
    context.put("DETAIL_CURRENT_SHOW_FEED", new ValueAccessor()
    {
      @Override
      public final void set(Object value)
      {
        viewState.feedInfo = (FeedInfo)value;
      }
      
      private void setCurrentShowFeed(FeedInfo value)
      {
        viewState.feedInfo = value;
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
    // Maps to viewState.point. Key names differ from field names, so trace a value by its key
    // rather than by its field.
    context.put("DETAIL_CURRENT_SHOW_POINT", new ValueAccessor()
    {
      @Override
      public final void set(Object value)
      {
        viewState.point = (Point)value;
      }
      
      private void setCurrentShowPoint(Point value)
      {
        viewState.point = value;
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
    // The DetailStatLogger instance lives in viewState.state.
    context.put(DetailStatLogger.class, new ValueAccessor()
    {
      @Override
      public final void set(Object value)
      {
        viewState.state = (DetailStatLogger)value;
      }
      
      private void setLogger(DetailStatLogger value)
      {
        viewState.state = value;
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
    // Holds a raw List in viewState.pointList; the cast does not check element types.
    context.put("DETAIL_PENDING_PRELOAD_LIST", new ValueAccessor()
    {
      @Override
      public final void set(Object value)
      {
        viewState.pointList = (List)value;
      }
      
      private void setPendingPreloadList(List value)
      {
        viewState.pointList = value;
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
    // DETAIL_IS_SCREEN writes viewState.pending, not enabled, which belongs to
    // DETAIL_CAN_CLEAR_SCREEN.
    context.put("DETAIL_IS_SCREEN", new ValueAccessor()
    {
      @Override
      public final void set(Object value)
      {
        viewState.pending = (Boolean)value;
      }
      
      private void setIsScreen(Boolean value)
      {
        viewState.pending = value;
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
    // Preload events go through viewState.pointsSubject.
    context.put("DETAIL_PRELOAD_EVENT", new ValueAccessor()
    {
      @Override
      public final void set(Object value)
      {
        viewState.pointsSubject = (PublishSubject)value;
      }
      
      private void setPreloadEvent(PublishSubject value)
      {
        viewState.pointsSubject = value;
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
    // Screen visibility events use viewState.fragmentSubject, which is separate from the
    // commentSubject behind DETAIL_CHANGE_SCREEN_VISIBLE.
    context.put("DETAIL_SCREEN_VISIBILITY_EVENT", new ValueAccessor()
    {
      @Override
      public final void set(Object value)
      {
        viewState.fragmentSubject = (PublishSubject)value;
      }
      
      private void setScreenVisibilityEvent(PublishSubject value)
      {
        viewState.fragmentSubject = value;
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
    // A String key backed by viewState.detailId; any non-String value throws ClassCastException on
    // set.
    context.put("DETAIL_FROM_PROFILE_USER_ID", new ValueAccessor()
    {
      @Override
      public final void set(Object value)
      {
        viewState.detailId = (String)value;
      }
      
      private void setFromProfileUserId(String value)
      {
        viewState.detailId = value;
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
    // An IllegalArgumentException from registering the view state under its class is swallowed.
    // The method still returns normally, and every key registered above stays in the context.
    try
    {
      context.put(DetailViewState.class, new ValueAccessor()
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
  
  /**
   * Only the first call fetches the delegate; later calls return this unchanged. Returning this
   * lets calls chain as init().bind(...).
   */
  @Override
  public final Binder<DetailViewState> init()
  {
    if (delegate == null) {
      delegate = BinderFactory.superBinderFor(DetailViewState.class);
    }
    return this;
  }
  
  /**
   * Hands this binder and the target object to Binders.create; no DetailViewState cast happens
   * here.
   */
  @Override
  public final BindContext createContext(Object object)
  {
    return Binders.create(this, object);
  }
  
  /**
   * Casts the object once and captures it in every accessor, so each accessor reads and writes
   * that same instance.
   */
  @Override
  public final void bind(BindContext context, Object object)
  {
    final DetailViewState viewState = (DetailViewState)object;
    // The delegate binds first on the same context, so the keys put afterwards are registered
    // after whatever it adds.
    this.delegate.init().bind(context, viewState);
    // Casting null to Boolean succeeds, so set(null) passes null on to the field assignment.
    context.put("DETAIL_CAN_CLEAR_SCREEN", new ValueAccessor()
    {
      @Override
      public final void set(Object value)
      {
        viewState.enabled = (Boolean)value;
      }
      
      private void setCanClearScreen(Boolean value)
      {
        viewState.enabled = value;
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
    // get returns the live field, so a later set through any holder of this key is seen by every
    // reader.
    context.put("DETAIL_CHANGE_SCREEN_VISIBLE", new ValueAccessor()
    {
      @Override
      public final void set(Object value)
      {
        viewState.commentSubject = (PublishSubject)value;
      }
      
      private void setChangeScreenVisible(PublishSubject value)
      {
        viewState.commentSubject = value;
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
    // Reads viewState.feedInfo on every get, so it reflects assignments made to the field directly
    // as well as through set.
    context.put("DETAIL_CURRENT_SHOW_FEED", new ValueAccessor()
    {
      @Override
      public final void set(Object value)
      {
        viewState.feedInfo = (FeedInfo)value;
      }
      
      private void setCurrentShowFeed(FeedInfo value)
      {
        viewState.feedInfo = value;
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
    // A Point stored here is the same object as viewState.point, so mutating it changes what get
    // returns.
    context.put("DETAIL_CURRENT_SHOW_POINT", new ValueAccessor()
    {
      @Override
      public final void set(Object value)
      {
        viewState.point = (Point)value;
      }
      
      private void setCurrentShowPoint(Point value)
      {
        viewState.point = value;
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
    // Class-keyed entry, like the DetailViewState entry below; its value is viewState.state.
    context.put(DetailStatLogger.class, new ValueAccessor()
    {
      @Override
      public final void set(Object value)
      {
        viewState.state = (DetailStatLogger)value;
      }
      
      private void setLogger(DetailStatLogger value)
      {
        viewState.state = value;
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
    // Raw List with no element type, so readers must cast the elements themselves.
    context.put("DETAIL_PENDING_PRELOAD_LIST", new ValueAccessor()
    {
      @Override
      public final void set(Object value)
      {
        viewState.pointList = (List)value;
      }
      
      private void setPendingPreloadList(List value)
      {
        viewState.pointList = value;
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
    // Boolean accessor over viewState.pending.
    context.put("DETAIL_IS_SCREEN", new ValueAccessor()
    {
      @Override
      public final void set(Object value)
      {
        viewState.pending = (Boolean)value;
      }
      
      private void setIsScreen(Boolean value)
      {
        viewState.pending = value;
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
    // Replacing the PublishSubject through set leaves earlier subscribers attached to the old
    // subject.
    context.put("DETAIL_PRELOAD_EVENT", new ValueAccessor()
    {
      @Override
      public final void set(Object value)
      {
        viewState.pointsSubject = (PublishSubject)value;
      }
      
      private void setPreloadEvent(PublishSubject value)
      {
        viewState.pointsSubject = value;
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
    context.put("DETAIL_SCREEN_VISIBILITY_EVENT", new ValueAccessor()
    {
      @Override
      public final void set(Object value)
      {
        viewState.fragmentSubject = (PublishSubject)value;
      }
      
      private void setScreenVisibilityEvent(PublishSubject value)
      {
        viewState.fragmentSubject = value;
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
    // detailId may end up null, since null passes the String cast.
    context.put("DETAIL_FROM_PROFILE_USER_ID", new ValueAccessor()
    {
      @Override
      public final void set(Object value)
      {
        viewState.detailId = (String)value;
      }
      
      private void setFromProfileUserId(String value)
      {
        viewState.detailId = value;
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
    // Registered last and wrapped in the try, so a failure here cannot undo the string-keyed
    // entries above.
    try
    {
      context.put(DetailViewState.class, new ValueAccessor()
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
