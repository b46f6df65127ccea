package com.velbeno.download;

/**
 * Hears the events of every task when given to DownloadManager.init as its config; on the main
 * thread, blockComplete on the download thread.
 */
public interface DownloadListener extends DownloadConfig {
  void pending(DownloadTask task, int soFarBytes, int totalBytes);

  void started(DownloadTask task);

  void connected(DownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes);

  void progress(DownloadTask task, int soFarBytes, int totalBytes);

  void blockComplete(DownloadTask task) throws Throwable;

  void completed(DownloadTask task);

  void paused(DownloadTask task, int soFarBytes, int totalBytes);

  void resumed(DownloadTask task, int soFarBytes, int totalBytes);

  void canceled(DownloadTask task);

  void warn(DownloadTask task);

  void lowStorage(DownloadTask task);

  void error(DownloadTask task, Throwable throwable);
}
