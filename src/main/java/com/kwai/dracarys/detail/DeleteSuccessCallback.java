/*
 * Handles a successful photo deletion for PhotoDetailActions by showing a toast, dismissing the
 * loading dialog and posting an EventBus event with the photo id, position and source. Outside the
 * home screen it posts PhotoActionOne and finishes the activity; on the home screen it posts
 * PhotoActionTwo and leaves the activity open.
 */
package com.kwai.dracarys.detail;

import com.kuaishou.android.toast.ToastHelper;
import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.data.video.action.PhotoActionTwo;
import com.kwai.dracarys.data.video.action.PhotoActionOne;
import com.velbeno.gifshow.loading.ProgressDialog;
import org.greenrobot.eventbus.EventBus;

import io.reactivex.functions.Consumer;

public final class DeleteSuccessCallback implements Consumer {
  private final PhotoDetailActions owner;
  private final ProgressDialog dialog;

  @Override public final void accept(final Object response) {
    ToastHelper.showInfo(R.string.delete_success);
    dialog.dismissAllowingStateLoss();
    if (!owner.isFromHome()) {
      EventBus.getDefault()
          .post(new PhotoActionOne(owner.photo.photoId, owner.position, owner.source));
      owner.activity.finish();
      return;
    }
    EventBus.getDefault()
        .post(new PhotoActionTwo(owner.photo.photoId, owner.position, owner.source));
  }

  public DeleteSuccessCallback(PhotoDetailActions owner, ProgressDialog dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }
}
