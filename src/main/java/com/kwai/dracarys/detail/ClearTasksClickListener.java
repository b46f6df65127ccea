/*
 * Handles a click on the download dialog's button by releasing whichever cache task
 * PhotoDetailActions is running, asynchronously, and setting that field to null so the task is not
 * released twice.
 */
package com.kwai.dracarys.detail;

import android.view.View;

final class ClearTasksClickListener implements View.OnClickListener {
  private final PhotoDetailActions owner;

  @Override public final void onClick(final View view) {
    if (owner.offlineCacheTask != null) {
      owner.offlineCacheTask.releaseAsync();
      owner.offlineCacheTask = null;
    }
    if (owner.cacheTask != null) {
      owner.cacheTask.releaseAsync();
      owner.cacheTask = null;
    }
  }

  ClearTasksClickListener(PhotoDetailActions owner) {
    this.owner = owner;
  }
}
