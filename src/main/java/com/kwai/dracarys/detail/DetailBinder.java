/*
 * Exposes the fields of a DetailContext through a BindContext so other components can read and
 * write them by key. init creates the delegate binder for DetailContext once. bind runs that
 * delegate on the same context, then adds one ValueAccessor per field, keyed either by a string
 * constant or by a class object. Each accessor holds the bound DetailContext and reads or writes
 * its field directly on every call, so a set through the context is seen by the next get and by
 * any code holding the DetailContext itself. init must run before bind, because bind calls through
 * the delegate. createContext hands this binder and a target object to Binders.create.
 */
package com.kwai.dracarys.detail;

import android.graphics.Point;
import android.os.Bundle;

import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.detail.comment.CommentDataSource;
import com.kwai.dracarys.detail.comment.CommentLoaderPageList;
import com.kwai.dracarys.detail.comment.editor.CommentPanelFragment;
import com.kwai.dracarys.detail.player.VideoPlayModule;
import com.smile.common.inject.binder.core.BindContext;
import com.smile.common.inject.binder.core.Binder;
import com.smile.common.inject.binder.core.BinderFactory;
import com.smile.common.inject.binder.core.Binders;
import com.smile.common.inject.binder.core.ValueAccessor;
import com.velbeno.gifshow.recycler.PagePresenterHost;
import com.velbeno.utility.view.CompositeSurfaceTextureListener;

import java.util.List;

/**
 * The only field is the delegate. The DetailContext being bound lives in the anonymous accessors
 * created by each bind call, so one instance can bind several contexts, each with its own set of
 * accessors.
 */
public final class DetailBinder implements Binder {

  /**
   * Binder obtained from BinderFactory for DetailContext. It is null until init runs and, once
   * set, is never reassigned by the code here.
   */
  private Binder delegate;

  @Override
  public final Binder<DetailContext> init() {
    // A second call returns early without asking the factory again, so the delegate is created at
    // most once per instance.
    if (delegate != null) {
      return this;
    }
    delegate = BinderFactory.superBinderFor(DetailContext.class);
    // Both branches return this, so callers can chain init() straight into bind or createContext.
    return this;
  }

  /**
   * Registers the delegate's accessors and then this binder's accessors on ctx for the given
   * object. The object must be a DetailContext; any other type fails with ClassCastException at
   * the cast below, before anything is put into ctx.
   */
  @Override
  public final void bind(final BindContext ctx, final Object object) {
    final DetailContext detailContext = (DetailContext) object;
    // If init was never called on this binder, delegate is still null and this line throws
    // NullPointerException. The delegate's registrations go in before every put below.
    delegate.init().bind(ctx, detailContext);
    // DETAIL_ITEM_H_INDEX reads and writes photoIndex. set casts to Integer, so a value of another
    // type throws ClassCastException and leaves the field unchanged.
    ctx.put("DETAIL_ITEM_H_INDEX", new ValueAccessor() {
      @Override
      @SuppressWarnings("unused")
      public final void set(Object newValue) {
        setPhotoIndex((Integer) newValue);
      }

      private void setPhotoIndex(Integer newValue) {
        detailContext.photoIndex = newValue;
      }

      private Integer getPhotoIndex() {
        return detailContext.photoIndex;
      }

      public final Object get() {
        return getPhotoIndex();
      }
    });
    // The string key and the field differ here: DETAIL_ADD_COMMENT_FRAGMENT reads and writes
    // canClearScreenSubject, a raw PublishSubject, not a fragment.
    ctx.put("DETAIL_ADD_COMMENT_FRAGMENT", new ValueAccessor() {
      @Override
      @SuppressWarnings("unused")
      public final void set(Object newValue) {
        setCanClearScreenSubject((io.reactivex.subjects.PublishSubject) newValue);
      }

      private void setCanClearScreenSubject(io.reactivex.subjects.PublishSubject newValue) {
        detailContext.canClearScreenSubject = newValue;
      }

      private io.reactivex.subjects.PublishSubject getCanClearScreenSubject() {
        return detailContext.canClearScreenSubject;
      }

      public final Object get() {
        return getCanClearScreenSubject();
      }
    });
    // DETAIL_SLIDE_COMMENT_FRAGMENT_VISIBLE maps to screenVisibleSubject. Replacing the subject
    // through set only swaps the reference; code already subscribed to the previous subject stays
    // subscribed to that old instance.
    ctx.put("DETAIL_SLIDE_COMMENT_FRAGMENT_VISIBLE", new ValueAccessor() {
      @Override
      @SuppressWarnings("unused")
      public final void set(Object newValue) {
        setScreenVisibleSubject((io.reactivex.subjects.PublishSubject) newValue);
      }

      private void setScreenVisibleSubject(io.reactivex.subjects.PublishSubject newValue) {
        detailContext.screenVisibleSubject = newValue;
      }

      private io.reactivex.subjects.PublishSubject getScreenVisibleSubject() {
        return detailContext.screenVisibleSubject;
      }

      public final Object get() {
        return getScreenVisibleSubject();
      }
    });
    // Class-keyed entries like this one let consumers look a value up by type.
    // CommentLoaderPageList.class resolves to commentPageList.
    ctx.put(CommentLoaderPageList.class, new ValueAccessor() {
      @Override
      @SuppressWarnings("unused")
      public final void set(Object newValue) {
        setCommentPageList((CommentLoaderPageList) newValue);
      }

      private void setCommentPageList(CommentLoaderPageList newValue) {
        detailContext.commentPageList = newValue;
      }

      private CommentLoaderPageList getCommentPageList() {
        return detailContext.commentPageList;
      }

      public final Object get() {
        return getCommentPageList();
      }
    });
    // CommentDataSource.class resolves to commentDataSource. A set with a value of another type
    // fails at the cast.
    ctx.put(CommentDataSource.class, new ValueAccessor() {
      @Override
      @SuppressWarnings("unused")
      public final void set(Object newValue) {
        setCommentDataSource((CommentDataSource) newValue);
      }

      private void setCommentDataSource(CommentDataSource newValue) {
        detailContext.commentDataSource = newValue;
      }

      private CommentDataSource getCommentDataSource() {
        return detailContext.commentDataSource;
      }

      public final Object get() {
        return getCommentDataSource();
      }
    });
    // CommentPanelFragment.class resolves to commentPanelFragment, the same field whether read by
    // key or directly on the context.
    ctx.put(CommentPanelFragment.class, new ValueAccessor() {
      @Override
      @SuppressWarnings("unused")
      public final void set(Object newValue) {
        setCommentPanel((CommentPanelFragment) newValue);
      }

      private void setCommentPanel(CommentPanelFragment newValue) {
        detailContext.commentPanelFragment = newValue;
      }

      private CommentPanelFragment getCommentPanel() {
        return detailContext.commentPanelFragment;
      }

      public final Object get() {
        return getCommentPanel();
      }
    });
    // DETAIL_ITEM_SELECT_LISTENERS maps to crossSwipePhotos, a raw List. The list is stored by
    // reference, so items added through the value from get are also seen through
    // detailContext.crossSwipePhotos.
    ctx.put("DETAIL_ITEM_SELECT_LISTENERS", new ValueAccessor() {
      @Override
      @SuppressWarnings("unused")
      public final void set(Object newValue) {
        setCrossSwipePhotos((List) newValue);
      }

      private void setCrossSwipePhotos(List newValue) {
        detailContext.crossSwipePhotos = newValue;
      }

      private List getCrossSwipePhotos() {
        return detailContext.crossSwipePhotos;
      }

      public final Object get() {
        return getCrossSwipePhotos();
      }
    });
    // DETAIL_PAGE_PARAMS maps to extras. The Bundle is stored by reference, so keys put into the
    // returned Bundle change what the context holds.
    ctx.put("DETAIL_PAGE_PARAMS", new ValueAccessor() {
      @Override
      @SuppressWarnings("unused")
      public final void set(Object newValue) {
        setExtras((Bundle) newValue);
      }

      private void setExtras(Bundle newValue) {
        detailContext.extras = newValue;
      }

      private Bundle getExtras() {
        return detailContext.extras;
      }

      public final Object get() {
        return getExtras();
      }
    });
    // Keyed by the fully qualified VideoPlayModule class, the same class as the imported one, and
    // mapped to videoPlayModule.
    ctx.put(com.kwai.dracarys.detail.player.VideoPlayModule.class, new ValueAccessor() {
      @Override
      @SuppressWarnings("unused")
      public final void set(Object newValue) {
        setVideoPlayModule((VideoPlayModule) newValue);
      }

      private void setVideoPlayModule(VideoPlayModule newValue) {
        detailContext.videoPlayModule = newValue;
      }

      private VideoPlayModule getVideoPlayModule() {
        return detailContext.videoPlayModule;
      }

      public final Object get() {
        return getVideoPlayModule();
      }
    });
    // FeedInfo.class resolves to feedInfo.
    ctx.put(FeedInfo.class, new ValueAccessor() {
      @Override
      @SuppressWarnings("unused")
      public final void set(Object newValue) {
        setFeedInfo((FeedInfo) newValue);
      }

      private void setFeedInfo(FeedInfo newValue) {
        detailContext.feedInfo = newValue;
      }

      private FeedInfo getFeedInfo() {
        return detailContext.feedInfo;
      }

      public final Object get() {
        return getFeedInfo();
      }
    });
    // DETAIL_FRAGMENT maps to pagePresenterHost. set accepts any PagePresenterHost, since the cast
    // is to that type.
    ctx.put("DETAIL_FRAGMENT", new ValueAccessor() {
      @Override
      @SuppressWarnings("unused")
      public final void set(Object newValue) {
        setPagePresenterHost((PagePresenterHost) newValue);
      }

      private void setPagePresenterHost(PagePresenterHost newValue) {
        detailContext.pagePresenterHost = newValue;
      }

      private PagePresenterHost getPagePresenterHost() {
        return detailContext.pagePresenterHost;
      }

      public final Object get() {
        return getPagePresenterHost();
      }
    });
    // DETAIL_SIZE_CHANGED_LIST maps to sizeChangedListeners, another raw List stored by reference
    // rather than copied.
    ctx.put("DETAIL_SIZE_CHANGED_LIST", new ValueAccessor() {
      @Override
      @SuppressWarnings("unused")
      public final void set(Object newValue) {
        setSizeChangedListeners((List) newValue);
      }

      private void setSizeChangedListeners(List newValue) {
        detailContext.sizeChangedListeners = newValue;
      }

      private List getSizeChangedListeners() {
        return detailContext.sizeChangedListeners;
      }

      public final Object get() {
        return getSizeChangedListeners();
      }
    });
    // PAGE maps to pageName. set casts to String, so a non-String value throws ClassCastException.
    ctx.put("PAGE", new ValueAccessor() {
      @Override
      @SuppressWarnings("unused")
      public final void set(Object newValue) {
        setPage((String) newValue);
      }

      private void setPage(String newValue) {
        detailContext.pageName = newValue;
      }

      private String getPage() {
        return detailContext.pageName;
      }

      public final Object get() {
        return getPage();
      }
    });
    // DETAIL_PHOTO_POINT maps to photoPoint. Point is mutable and stored by reference; changing x
    // or y on the value from get changes the context's point too.
    ctx.put("DETAIL_PHOTO_POINT", new ValueAccessor() {
      @Override
      @SuppressWarnings("unused")
      public final void set(Object newValue) {
        setPhotoPoint((Point) newValue);
      }

      private void setPhotoPoint(Point newValue) {
        detailContext.photoPoint = newValue;
      }

      private Point getPhotoPoint() {
        return detailContext.photoPoint;
      }

      public final Object get() {
        return getPhotoPoint();
      }
    });
    // SLIDE_PLAY_SHOW_COMMENT_DIALOG maps to itemSelectSubject, a raw PublishSubject, not a
    // dialog.
    ctx.put("SLIDE_PLAY_SHOW_COMMENT_DIALOG", new ValueAccessor() {
      @Override
      @SuppressWarnings("unused")
      public final void set(Object newValue) {
        setItemSelectSubject((io.reactivex.subjects.PublishSubject) newValue);
      }

      private void setItemSelectSubject(io.reactivex.subjects.PublishSubject newValue) {
        detailContext.itemSelectSubject = newValue;
      }

      private io.reactivex.subjects.PublishSubject getItemSelectSubject() {
        return detailContext.itemSelectSubject;
      }

      public final Object get() {
        return getItemSelectSubject();
      }
    });
    // DETAIL_TEXTURE_LISTENERS maps to lifecycleHelper, whose type is
    // CompositeSurfaceTextureListener.
    ctx.put("DETAIL_TEXTURE_LISTENERS", new ValueAccessor() {
      @Override
      @SuppressWarnings("unused")
      public final void set(Object newValue) {
        // The CompositeSurfaceTextureListener is kept as given. Listeners added to it later are visible to every
        // reader of this key.
        setLifecycleHelper((CompositeSurfaceTextureListener) newValue);
      }

      private void setLifecycleHelper(CompositeSurfaceTextureListener newValue) {
        detailContext.lifecycleHelper = newValue;
      }

      private CompositeSurfaceTextureListener getLifecycleHelper() {
        return detailContext.lifecycleHelper;
      }

      public final Object get() {
        return getLifecycleHelper();
      }
    });
    // DETAIL_ITEM_V_INDEX maps to photoPosition, the counterpart of the DETAIL_ITEM_H_INDEX key
    // registered first.
    ctx.put("DETAIL_ITEM_V_INDEX", new ValueAccessor() {
      @Override
      @SuppressWarnings("unused")
      public final void set(Object newValue) {
        setPhotoPosition((Integer) newValue);
      }

      private void setPhotoPosition(Integer newValue) {
        detailContext.photoPosition = newValue;
      }

      private Integer getPhotoPosition() {
        return detailContext.photoPosition;
      }

      public final Object get() {
        return getPhotoPosition();
      }
    });
    // Only this last registration is guarded. An IllegalArgumentException from any earlier put
    // propagates out of bind, and the entries put before it stay registered.
    try {
      // Get-only accessor: it has no set, so the DetailContext can be read through ctx but not
      // replaced. get returns the same instance whose fields every accessor above reads and
      // writes.
      ctx.put(DetailContext.class, new ValueAccessor() {
      @SuppressWarnings("unused")
      private DetailContext getDetailContext() {
        return detailContext;
      }

      public final Object get() {
        return getDetailContext();
      }
    });
    } catch (IllegalArgumentException e) {
      // ignored: registering the context class itself is optional
    }
  }

  /**
   * Registers the same key-to-field pairs as bind, in the same order, but takes an already typed
   * DetailContext, so no cast is needed.
   */
  private void bindAll(final BindContext ctx, final DetailContext detailContext) {
    // Same requirement as in bind: delegate must have been set by init, or this throws
    // NullPointerException.
    delegate.init().bind(ctx, detailContext);
    ctx.put("DETAIL_ITEM_H_INDEX", new ValueAccessor() {
      @Override
      @SuppressWarnings("unused")
      public final void set(Object newValue) {
        setPhotoIndex((Integer) newValue);
      }

      private void setPhotoIndex(Integer newValue) {
        detailContext.photoIndex = newValue;
      }

      private Integer getPhotoIndex() {
        return detailContext.photoIndex;
      }

      public final Object get() {
        return getPhotoIndex();
      }
    });
    // As in bind, this string key reads and writes canClearScreenSubject.
    ctx.put("DETAIL_ADD_COMMENT_FRAGMENT", new ValueAccessor() {
      @Override
      @SuppressWarnings("unused")
      public final void set(Object newValue) {
        setCanClearScreenSubject((io.reactivex.subjects.PublishSubject) newValue);
      }

      private void setCanClearScreenSubject(io.reactivex.subjects.PublishSubject newValue) {
        detailContext.canClearScreenSubject = newValue;
      }

      private io.reactivex.subjects.PublishSubject getCanClearScreenSubject() {
        return detailContext.canClearScreenSubject;
      }

      public final Object get() {
        return getCanClearScreenSubject();
      }
    });
    ctx.put("DETAIL_SLIDE_COMMENT_FRAGMENT_VISIBLE", new ValueAccessor() {
      @Override
      @SuppressWarnings("unused")
      public final void set(Object newValue) {
        setScreenVisibleSubject((io.reactivex.subjects.PublishSubject) newValue);
      }

      private void setScreenVisibleSubject(io.reactivex.subjects.PublishSubject newValue) {
        detailContext.screenVisibleSubject = newValue;
      }

      private io.reactivex.subjects.PublishSubject getScreenVisibleSubject() {
        return detailContext.screenVisibleSubject;
      }

      public final Object get() {
        return getScreenVisibleSubject();
      }
    });
    ctx.put(CommentLoaderPageList.class, new ValueAccessor() {
      @Override
      @SuppressWarnings("unused")
      public final void set(Object newValue) {
        setCommentPageList((CommentLoaderPageList) newValue);
      }

      private void setCommentPageList(CommentLoaderPageList newValue) {
        detailContext.commentPageList = newValue;
      }

      private CommentLoaderPageList getCommentPageList() {
        return detailContext.commentPageList;
      }

      public final Object get() {
        return getCommentPageList();
      }
    });
    ctx.put(CommentDataSource.class, new ValueAccessor() {
      @Override
      @SuppressWarnings("unused")
      public final void set(Object newValue) {
        setCommentDataSource((CommentDataSource) newValue);
      }

      private void setCommentDataSource(CommentDataSource newValue) {
        detailContext.commentDataSource = newValue;
      }

      private CommentDataSource getCommentDataSource() {
        return detailContext.commentDataSource;
      }

      public final Object get() {
        return getCommentDataSource();
      }
    });
    ctx.put(CommentPanelFragment.class, new ValueAccessor() {
      @Override
      @SuppressWarnings("unused")
      public final void set(Object newValue) {
        setCommentPanel((CommentPanelFragment) newValue);
      }

      private void setCommentPanel(CommentPanelFragment newValue) {
        detailContext.commentPanelFragment = newValue;
      }

      private CommentPanelFragment getCommentPanel() {
        return detailContext.commentPanelFragment;
      }

      public final Object get() {
        return getCommentPanel();
      }
    });
    ctx.put("DETAIL_ITEM_SELECT_LISTENERS", new ValueAccessor() {
      @Override
      @SuppressWarnings("unused")
      public final void set(Object newValue) {
        setCrossSwipePhotos((List) newValue);
      }

      private void setCrossSwipePhotos(List newValue) {
        detailContext.crossSwipePhotos = newValue;
      }

      private List getCrossSwipePhotos() {
        return detailContext.crossSwipePhotos;
      }

      public final Object get() {
        return getCrossSwipePhotos();
      }
    });
    ctx.put("DETAIL_PAGE_PARAMS", new ValueAccessor() {
      @Override
      @SuppressWarnings("unused")
      public final void set(Object newValue) {
        setExtras((Bundle) newValue);
      }

      private void setExtras(Bundle newValue) {
        detailContext.extras = newValue;
      }

      private Bundle getExtras() {
        return detailContext.extras;
      }

      public final Object get() {
        return getExtras();
      }
    });
    ctx.put(com.kwai.dracarys.detail.player.VideoPlayModule.class, new ValueAccessor() {
      @Override
      @SuppressWarnings("unused")
      public final void set(Object newValue) {
        setVideoPlayModule((VideoPlayModule) newValue);
      }

      private void setVideoPlayModule(VideoPlayModule newValue) {
        detailContext.videoPlayModule = newValue;
      }

      private VideoPlayModule getVideoPlayModule() {
        return detailContext.videoPlayModule;
      }

      public final Object get() {
        return getVideoPlayModule();
      }
    });
    ctx.put(FeedInfo.class, new ValueAccessor() {
      @Override
      @SuppressWarnings("unused")
      public final void set(Object newValue) {
        setFeedInfo((FeedInfo) newValue);
      }

      private void setFeedInfo(FeedInfo newValue) {
        detailContext.feedInfo = newValue;
      }

      private FeedInfo getFeedInfo() {
        return detailContext.feedInfo;
      }

      public final Object get() {
        return getFeedInfo();
      }
    });
    ctx.put("DETAIL_FRAGMENT", new ValueAccessor() {
      @Override
      @SuppressWarnings("unused")
      public final void set(Object newValue) {
        setPagePresenterHost((PagePresenterHost) newValue);
      }

      private void setPagePresenterHost(PagePresenterHost newValue) {
        detailContext.pagePresenterHost = newValue;
      }

      private PagePresenterHost getPagePresenterHost() {
        return detailContext.pagePresenterHost;
      }

      public final Object get() {
        return getPagePresenterHost();
      }
    });
    ctx.put("DETAIL_SIZE_CHANGED_LIST", new ValueAccessor() {
      @Override
      @SuppressWarnings("unused")
      public final void set(Object newValue) {
        setSizeChangedListeners((List) newValue);
      }

      private void setSizeChangedListeners(List newValue) {
        detailContext.sizeChangedListeners = newValue;
      }

      private List getSizeChangedListeners() {
        return detailContext.sizeChangedListeners;
      }

      public final Object get() {
        return getSizeChangedListeners();
      }
    });
    ctx.put("PAGE", new ValueAccessor() {
      @Override
      @SuppressWarnings("unused")
      public final void set(Object newValue) {
        setPage((String) newValue);
      }

      private void setPage(String newValue) {
        detailContext.pageName = newValue;
      }

      private String getPage() {
        return detailContext.pageName;
      }

      public final Object get() {
        return getPage();
      }
    });
    ctx.put("DETAIL_PHOTO_POINT", new ValueAccessor() {
      @Override
      @SuppressWarnings("unused")
      public final void set(Object newValue) {
        setPhotoPoint((Point) newValue);
      }

      private void setPhotoPoint(Point newValue) {
        detailContext.photoPoint = newValue;
      }

      private Point getPhotoPoint() {
        return detailContext.photoPoint;
      }

      public final Object get() {
        return getPhotoPoint();
      }
    });
    ctx.put("SLIDE_PLAY_SHOW_COMMENT_DIALOG", new ValueAccessor() {
      @Override
      @SuppressWarnings("unused")
      public final void set(Object newValue) {
        setItemSelectSubject((io.reactivex.subjects.PublishSubject) newValue);
      }

      private void setItemSelectSubject(io.reactivex.subjects.PublishSubject newValue) {
        detailContext.itemSelectSubject = newValue;
      }

      private io.reactivex.subjects.PublishSubject getItemSelectSubject() {
        return detailContext.itemSelectSubject;
      }

      public final Object get() {
        return getItemSelectSubject();
      }
    });
    ctx.put("DETAIL_TEXTURE_LISTENERS", new ValueAccessor() {
      @Override
      @SuppressWarnings("unused")
      public final void set(Object newValue) {
        setLifecycleHelper((CompositeSurfaceTextureListener) newValue);
      }

      private void setLifecycleHelper(CompositeSurfaceTextureListener newValue) {
        detailContext.lifecycleHelper = newValue;
      }

      private CompositeSurfaceTextureListener getLifecycleHelper() {
        return detailContext.lifecycleHelper;
      }

      public final Object get() {
        return getLifecycleHelper();
      }
    });
    ctx.put("DETAIL_ITEM_V_INDEX", new ValueAccessor() {
      @Override
      @SuppressWarnings("unused")
      public final void set(Object newValue) {
        setPhotoPosition((Integer) newValue);
      }

      private void setPhotoPosition(Integer newValue) {
        detailContext.photoPosition = newValue;
      }

      private Integer getPhotoPosition() {
        return detailContext.photoPosition;
      }

      public final Object get() {
        return getPhotoPosition();
      }
    });
    // Matches bind: only the DetailContext.class registration swallows IllegalArgumentException.
    try {
      ctx.put(DetailContext.class, new ValueAccessor() {
      @SuppressWarnings("unused")
      private DetailContext getDetailContext() {
        return detailContext;
      }

      public final Object get() {
        return getDetailContext();
      }
    });
    } catch (IllegalArgumentException e) {
      // ignored: registering the context class itself is optional
    }
  }

  /**
   * Builds a BindContext for object through Binders.create, passing this binder along with the
   * object.
   */
  @Override
  public final BindContext createContext(Object object) {
    return Binders.create(this, object);
  }
}
