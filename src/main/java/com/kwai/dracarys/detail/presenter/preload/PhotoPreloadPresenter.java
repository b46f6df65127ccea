/*
 * Preloads this item's video when its grid point is published, then passes the turn to the next
 * queued point. onBind subscribes to the shared subject and starts at once if its own point is
 * already waiting in the queue. On a match it removes that point and asks PlayerCache for a
 * player. Once that player is cached past the threshold, completes, is already local, or is
 * unavailable, preloadNext publishes the queue head, so items preload one after another in queue
 * order.
 */
package com.kwai.dracarys.detail.presenter.preload;

import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.detail.DracarysVideoPlayer;
import com.kwai.dracarys.detail.EmptyPlayerListener;
import com.kwai.dracarys.detail.player.PlayerCache;
import com.kwai.logger.Logger;
import com.kwai.player.cache.CacheInfo;
import com.kwai.player.cache.CacheListener;
import com.kwai.video.player.VodPlayerBuilder;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.smile.inject.api.member.Reference;

import io.reactivex.subjects.PublishSubject;

import java.util.LinkedList;

public class PhotoPreloadPresenter extends PresenterBase {

  private static final String TAG = "PhotoPreloadPresenter";

  LinkedList<Point> preloadQueue;

  PublishSubject<Point> pointEmitter;

  Reference<Point> photoPoint;
  FeedInfo feedInfo;
  /**
   * Player returned by the last startPreload, kept so onUnbind can detach the cache listener from
   * it.
   */
  private DracarysVideoPlayer cacheVideoPlayer;

  private final CacheListener cacheListener = new EmptyPlayerListener() {
    @Override
    public final void onCacheProgress(@Nullable CacheInfo cacheInfo) {
      super.onCacheProgress(cacheInfo);
      if (cacheInfo != null) {
        // Same 800,000-byte threshold as the emitter; progress below it publishes nothing.
        if (cacheInfo.cachedBytes >= PhotoPreloadEmitterPresenter.preloadThreshold) {
          preloadNext();
        }
      }
    }

    @Override
    public final void onCacheCompleted(@Nullable CacheInfo cacheInfo) {
      super.onCacheCompleted(cacheInfo);
      log("onCompleted url:" + cacheInfo.mUrl);
      preloadNext();
    }
  };

  @Override
  protected final void onBind() {
    log("onBind");
    addDisposable(pointEmitter.subscribe(new PhotoPreloadConsumer(this)));

    // Covers a point that was queued before this presenter subscribed, which would otherwise wait
    // for another emission of that point.
    if (preloadQueue.contains(photoPoint.get())) {
      log("onBind startPreload");
      removeCurrentPoint();
      startPreload();
    }
  }

  private void onPreloadPoint(@NonNull Point point) {
    log("call preload startPreload point:" + point);
    if (point.equals(photoPoint.get())) {
      log("pre preload startPreload");
      removeCurrentPoint();
      startPreload();
    }
  }

  final void removeCurrentPoint() {
    // Removes the first element equal to the current point (Point equality compares x and y); an
    // absent point leaves the queue unchanged.
    preloadQueue.remove(photoPoint.get());
  }

  @Override
  protected final void onUnbind() {
    // Null when startPreload has not run for this presenter.
    if (cacheVideoPlayer != null) {
      cacheVideoPlayer.removePlayerCallback(cacheListener);
    }
    super.onUnbind();
  }

  final void startPreload() {
    log("startPreload");
    cacheVideoPlayer = PlayerCache.preload(feedInfo, VodPlayerBuilder.EnterType.SLIDE);
    if (cacheVideoPlayer != null) {
      log("startPreload mCacheDracarysVideoPlayer != null");
      // A locally cached video needs no download, so the next point is published at once instead
      // of waiting for cache callbacks.
      if (cacheVideoPlayer.hasCachedMainMv()) {
        log("startPreload isLocalFile preloadNext");
        preloadNext();
      } else {
        cacheVideoPlayer.addPlayerCallback(cacheListener);
      }
    } else {
      // With no player to preload, the chain still moves on so later items are not held up.
      log("startPreload mCacheDracarysVideoPlayer==null preloadNext");
      preloadNext();
    }
  }

  private void preloadNext() {
    // Publishes the head without removing it; the receiving presenter removes its own point
    // through removeCurrentPoint.
    if (!preloadQueue.isEmpty()) {
      log("startPreload preloadNext");
      pointEmitter.onNext(preloadQueue.getFirst());
    }
  }

  final void log(@NonNull String msg) {
    Logger.e(TAG, "PRELOAD " + msg + " current:" + photoPoint.get().toString() + " photoId:" + feedInfo.photo.photoId + " preloadSize:" + preloadQueue.size());
  }

  private void onSelectedPoint(Point point) {
    log("call preload startPreload point:" + point);
    if (point.equals(photoPoint.get())) {
      log("pre preload startPreload");
      removeCurrentPoint();
      startPreload();
    }
  }
}
