/*
 * Copies the comment_frame view into CommentSelectionPresenter.mFrameView when constructed and
 * clears it on unbind. findRequiredView throws when the layout has no view with that id. The
 * target reference is nulled on the first unbind, so a second call throws IllegalStateException.
 */
package com.kwai.dracarys.detail.comment.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;

public class CommentSelectionPresenter_ViewBinding implements Unbinder {
  private CommentSelectionPresenter selectionTarget;

  @UiThread
  public CommentSelectionPresenter_ViewBinding(CommentSelectionPresenter target, View source) {
    this.selectionTarget = target;

    target.mFrameView = Utils.findRequiredView(source, R.id.comment_frame, "field 'mFrameView'");
  }

  @Override
  @CallSuper
  public final void unbind() {
    CommentSelectionPresenter target = this.selectionTarget;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    selectionTarget = null;

    target.mFrameView = null;
  }
}
