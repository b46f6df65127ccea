/*
 * Picks which neighbouring item to preload after the current one and publishes its grid point on
 * the shared subject. A swipe fills the queue with the point below and the point to the right.
 * preload() emits the first usable candidate, skipping the lower one when the loaded data does not
 * reach it. It runs once the item is selected and its video is cached past preloadThreshold bytes,
 * fully cached, or playing from a local file. The preloading flag limits this to one emission
 * between resets. onBind registers the swipe, cache and state listeners and onUnbind removes them.
 */
package com.kwai.dracarys.detail.presenter.preload;

import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.kwai.dracarys.crossswipe.SimpleSwipeListener;
import com.kwai.dracarys.crossswipe.SwipeListener;
import com.kwai.dracarys.data.video.VideoDataLoader;
import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.detail.DracarysVideoPlayer;
import com.kwai.dracarys.detail.DetailViewState;
import com.kwai.dracarys.detail.EmptyPlayerListener;
import com.kwai.dracarys.detail.player.VideoPlayModule;
import com.kwai.logger.Logger;
import com.kwai.player.cache.CacheInfo;
import com.kwai.player.cache.CacheListener;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.smile.inject.api.member.Reference;

import io.reactivex.subjects.PublishSubject;

import java.util.LinkedList;
import java.util.List;

public class PhotoPreloadEmitterPresenter extends PresenterBase {

  private static final String TAG = "PhotoPreloadEmitterPresenter";

  /**
   * 800 * 1000 = 800,000 cached bytes before the next item may start; PhotoPreloadPresenter uses
   * the same value.
   */
  static final long preloadThreshold = 800 * 1000;

  LinkedList<Point> preloadQueue;

  PublishSubject<Point> pointEmitter;
  List<SwipeListener> itemSelectListeners;
  @Nullable DetailViewState detailContext;
  Reference<Point> photoPoint;
  VideoPlayModule playModule;
  FeedInfo feedInfo;

  /**
   * Set by preload() and cleared on swipe progress, swipe cancel and reset, so preload() emits at
   * most once between those points.
   */
  private boolean preloading;
  /**
   * True after a swipe ends on this item and false after a cancel; the cache callbacks preload
   * only while it holds.
   */
  private boolean selected;
  /**
   * Remembers a completed cache so onSwipeEnd can preload at once when the download finished
   * before the item was selected.
   */
  private boolean hasDownloaded;

  private final CacheListener cacheListener = new EmptyPlayerListener() {
    @Override
    public final void onCacheProgress(@Nullable CacheInfo cacheInfo) {
      // Example: at 500,000 cached bytes nothing happens; at 800,000 or more, and only while
      // selected, preload() runs.
      if (cacheInfo.cachedBytes >= preloadThreshold && selected) {
        preload();
      }
    }

    @Override
    public final void onCacheCompleted(@Nullable CacheInfo cacheInfo) {
      hasDownloaded = true;
      log("cache onCompleted");
      if (selected) {
        preload();
      }
    }
  };

  private SwipeListener selectListener = new SimpleSwipeListener() {
    @Override
    public final void onSwipeProgress(int current, int next, int total) {
      // Clears the queue and the preloading flag first, so each swipe starts from exactly two
      // entries. Example: at (2, 3) the queue becomes (0, 4), then (3, 3).
      preloadQueue.clear();
      preloading = false;
      // the item below comes first, then the one to the right
      preloadQueue.offer(new Point(0, photoPoint.get().y + 1));
      preloadQueue.offer(new Point(photoPoint.get().x + 1, photoPoint.get().y));
    }

    @Override
    public final void onSwipeEnd(int current, int next, int total) {
      selected = true;
      if (hasDownloaded) {
        log("selected hasDownloaded:" + hasDownloaded);
        preload();
      }
    }

    @Override
    public final void onSwipeCancel(int current, int next, int total) {
      selected = false;
      preloading = false;
    }
  };

  private void onPlayerStatusChange(int status) {
    log("player status change:" + status + " isLocalFile:" + playModule.getPlayer().hasCachedMainMv());
    if (status == 1 && playModule.getPlayer().hasCachedMainMv()) {
      log("localFile");
      preload();
    }
  }

  private final DracarysVideoPlayer.PlayerStateListener
      statusListener = new PhotoPreloadStatusListener(this);

  @Override
  protected final void onBind() {
    itemSelectListeners.add(selectListener);
    playModule.playerCallbacks.add(cacheListener);
    // The player may be absent. The listener is still kept in playerCallbacks.
    if (playModule.player != null) {
      playModule.player.addPlayerCallback(cacheListener);
    }
    playModule.addVideoListener(statusListener);
  }

  @Override
  protected final void onUnbind() {
    // Removes the listeners in reverse order of onBind, with the same null check on the player.
    playModule.removeVideoListener(statusListener);
    playModule.playerCallbacks.remove(cacheListener);
    if (playModule.player != null) {
      playModule.player.removePlayerCallback(cacheListener);
    }
    itemSelectListeners.remove(selectListener);
    super.onUnbind();
  }

  @Override
  protected final void onDestroy() {
    super.onDestroy();
    // A null feedInfo means the fields were never injected or were already cleared, in which case
    // preloadQueue may be null as well.
    if (feedInfo != null) {
      reset();
    }
  }

  final void preload() {
    if (!preloading) {
      log("preload");
      preloading = true;
      if (detailContext != null && detailContext.videoData != null) {
        // With an empty queue the later check also finds it empty, so nothing is emitted.
        if (!preloadQueue.isEmpty()) {
          VideoDataLoader loader = detailContext.videoData;
          Point verticalLeft = preloadQueue.getFirst();
          // the point below is emitted only while the loaded data reaches it
          if (loader.getVerticalItemCount() > verticalLeft.y && loader.getItemCount(verticalLeft.y) > verticalLeft.x) {
            log("load down point:" + verticalLeft.toString());
            pointEmitter.onNext(verticalLeft);
            return;
          } else {
            preloadQueue.removeFirst();
          }
        }
      }
      // Also reached when detailContext or its video data is null; the lower point is then kept
      // and emitted as the head.
      if (!preloadQueue.isEmpty()) {
        log("load right point:" + preloadQueue.getFirst().toString());
        pointEmitter.onNext(preloadQueue.getFirst());
      }
    }
  }

  /**
   * Leaves selected unchanged; only the queue and the two flags are cleared.
   */
  private void reset() {
    preloadQueue.clear();
    preloading = false;
    hasDownloaded = false;
  }

  final void log(@NonNull String msg) {
    // Reads photoPoint, feedInfo and preloadQueue, so it needs them injected, and takes the first
    // main video URL, which needs at least one.
    Logger.e(TAG, "PRELOAD " + msg + " current:" + photoPoint.get().toString() + " photoId:" + feedInfo.photo.photoId + " mIsSelected:" + selected + " preloadSize:" + preloadQueue.size() + " currentUrl:" + feedInfo.getMainMvUrls().get(0));
  }
}
