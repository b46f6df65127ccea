/*
 * Copies the send_fail_img view into CommentSendStatusPresenter.mFailView when constructed and
 * nulls it on unbind. findRequiredView throws when the layout lacks that id. Because the stored
 * target is cleared on the first unbind, calling unbind again throws IllegalStateException.
 */
package com.kwai.dracarys.detail.comment.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;

public class CommentSendStatusPresenter_ViewBinding implements Unbinder {
  private CommentSendStatusPresenter sendStatusTarget;

  @UiThread
  public CommentSendStatusPresenter_ViewBinding(CommentSendStatusPresenter target, View source) {
    this.sendStatusTarget = target;

    target.mFailView = Utils.findRequiredView(source, R.id.send_fail_img, "field 'mFailView'");
  }

  @Override
  @CallSuper
  public final void unbind() {
    CommentSendStatusPresenter target = this.sendStatusTarget;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    sendStatusTarget = null;

    target.mFailView = null;
  }
}
