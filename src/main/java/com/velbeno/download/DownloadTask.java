/*
 * Holds one download's request, target file, status and byte counts; the volatile fields make a
 * write on one thread visible to reads on others, and the copy-on-write callback list can be
 * iterated while callbacks are added.
 */
package com.velbeno.download;

import com.velbeno.download.request.DownloadRequest;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** One download: its request, target file, state and listeners. */
public class DownloadTask {
  enum Status { PENDING, RUNNING, PAUSED, COMPLETED, FAILED }

  final int id;
  final DownloadRequest request;
  final File targetFile;
  final List<DownloadCallback> callbacks = new CopyOnWriteArrayList<>();
  volatile Status status = Status.PENDING;
  volatile long soFarBytes;
  volatile long totalBytes = -1;
  volatile String etag;

  DownloadTask(int id, DownloadRequest request, File targetFile) {
    this.id = id;
    this.request = request;
    this.targetFile = targetFile;
  }

  public String getTargetFilePath() {
    return targetFile.getAbsolutePath();
  }
}
