// Stand-in for the maker's video cache SDK (com.kwai.video.cache), under the binary name the app
// calls: the callback of an offline download, which exports the downloaded video to filePath and
// tells the app's listener.
package com.kwai.video.cache;

import com.kwai.cache.AwesomeCacheCallback;
import com.kwai.cache.OfflineCacheTask;

public final class CacheTaskManager$2 implements AwesomeCacheCallback {
  private final String url;
  private final String filePath;
  private final CacheTaskManager.CacheListener listener;
  private final OfflineCacheTask task;

  public CacheTaskManager$2(String url, String filePath, CacheTaskManager.CacheListener listener,
      OfflineCacheTask task) {
    this.url = url;
    this.filePath = filePath;
    this.listener = listener;
    this.task = task;
  }

  @Override
  public void onProgress(long downloadedBytes, long totalBytes) {
    listener.onProgress(downloadedBytes, totalBytes);
  }

  @Override
  public void onSuccessful() {
    if (task == null) {
      return;
    }
    if (CacheTaskManager.export(url, filePath, new CacheTaskManager$2(url, filePath, listener, null))) {
      listener.onSuccessful();
    } else {
      listener.onFailed();
    }
  }

  @Override
  public void onFailed() {
    listener.onFailed();
  }

  @Override
  public void onCancelled() {
    listener.onCancelled();
  }
}
