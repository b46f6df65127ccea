/*
 * Receives the result of the storage permission request: when the permission is granted it starts
 * PhotoDetailActions.downloadVideo, and when it is denied it shows the download permission hint
 * and downloads nothing.
 */
package com.kwai.dracarys.detail;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.util.PermissionUtils;
import com.velbeno.gifshow.dialog.UiHelper;

import io.reactivex.functions.Consumer;

public final class DownloadPermissionCallback implements Consumer {
  private final PhotoDetailActions owner;

  @Override public final void accept(final Object granted) {
    if (!(Boolean) granted) {
      PermissionUtils.showPermissionHint(owner.activity,
          UiHelper.getStringRes(R.string.storage_permission_download_hint));
      return;
    }
    owner.downloadVideo();
  }

  public DownloadPermissionCallback(PhotoDetailActions owner) {
    this.owner = owner;
  }
}
