package com.velbeno.download;

/** Events of one download, delivered on the main thread (onBlockCompleted on the download thread). */
public interface DownloadCallback {
  void onPending();

  void onStarted();

  void onConnected();

  default void onProgress(long soFarBytes, long totalBytes) {
  }

  /** The file is complete on disk, before onCompleted. */
  void onBlockCompleted() throws Throwable;

  void onCompleted(DownloadTask task);

  void onPaused();

  void onResumed();

  void onCanceled();

  /** Another task already downloads the same file. */
  void onWarn();

  void onLowStorage();

  void onError(Throwable throwable);

  /** The download failed: code is the HTTP status, or -1 when no response came. */
  void onFailed(int code, int extra);
}
