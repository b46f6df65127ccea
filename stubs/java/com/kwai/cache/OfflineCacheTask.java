// Stand-in for the maker's media cache SDK (com.kwai.cache): downloads a URL whole into the cache.
package com.kwai.cache;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class OfflineCacheTask extends CacheTask {
  private final String url;
  private final String key;

  OfflineCacheTask(String url, String key) {
    this.url = url;
    this.key = key;
  }

  public void run(AwesomeCacheCallback callback) {
    start("offline-cache", () -> {
      File target = AwesomeCache.cachedFile(key);
      HttpURLConnection connection = null;
      try {
        if (target == null) {
          throw new IOException("cache is off");
        }
        connection = (HttpURLConnection) new URL(url).openConnection();
        if (connection.getResponseCode() / 100 != 2) {
          throw new IOException("HTTP " + connection.getResponseCode());
        }
        if (copy(connection.getInputStream(), connection.getContentLengthLong(), target, callback)) {
          callback.onSuccessful();
        } else {
          callback.onCancelled();
        }
      } catch (IOException e) {
        callback.onFailed();
      } finally {
        if (connection != null) {
          connection.disconnect();
        }
      }
    });
  }
}
