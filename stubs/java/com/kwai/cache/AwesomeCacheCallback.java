// Stand-in for the maker's media cache SDK (com.kwai.cache): what a cache task reports.
package com.kwai.cache;

public interface AwesomeCacheCallback {
  void onProgress(long downloadedBytes, long totalBytes);

  void onSuccessful();

  void onFailed();

  void onCancelled();
}
