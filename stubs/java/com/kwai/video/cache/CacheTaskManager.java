// Stand-in for the maker's video cache SDK (com.kwai.video.cache): tells whether a URL is cached
// whole and exports a cached video to a file.
package com.kwai.video.cache;

import com.kwai.cache.AwesomeCache;
import com.kwai.cache.AwesomeCacheCallback;
import com.kwai.cache.CacheTask;
import com.kwai.video.cache.util.CacheKeyUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class CacheTaskManager {
  public interface CacheListener {
    void onFailed();

    void onCancelled();

    void onProgress(long downloadedSize, long totalSize);

    void onSuccessful();
  }

  private CacheTaskManager() {}

  public static boolean isFullyCached(String url) {
    File file = AwesomeCache.cachedFile(CacheKeyUtils.getCacheKey(url));
    return file != null && file.isFile();
  }

  public static CacheTask exportCachedFile(String url, String filePath, CacheListener listener) {
    ExportTask task = new ExportTask();
    task.export(url, filePath, listener);
    return task;
  }

  /** Copies a cached file to filePath; true when it was copied. */
  static boolean export(String url, String filePath, AwesomeCacheCallback callback) {
    return new ExportTask().copyNow(url, filePath, callback);
  }

  static final class ExportTask extends CacheTask {
    void export(String url, String filePath, CacheListener listener) {
      start("cache-export", () -> {
        AwesomeCacheCallback callback = new CacheTaskManager$2(url, filePath, listener, null);
        if (cancelled) {
          listener.onCancelled();
        } else if (copyNow(url, filePath, callback)) {
          listener.onSuccessful();
        } else if (cancelled) {
          listener.onCancelled();
        } else {
          listener.onFailed();
        }
      });
    }

    boolean copyNow(String url, String filePath, AwesomeCacheCallback callback) {
      File source = AwesomeCache.cachedFile(CacheKeyUtils.getCacheKey(url));
      try {
        return source != null && source.isFile()
            && copy(new FileInputStream(source), source.length(), new File(filePath), callback);
      } catch (IOException e) {
        return false;
      }
    }
  }
}
