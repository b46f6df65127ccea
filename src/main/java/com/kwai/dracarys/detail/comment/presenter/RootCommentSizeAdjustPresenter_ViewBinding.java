/*
 * Copies the optional comment_frame and comment views into RootCommentSizeAdjustPresenter, leaving
 * either field null when the layout lacks it, and nulls both on unbind. findOptionalViewAsType
 * still checks that a found comment view is a TextView. A second unbind throws
 * IllegalStateException because the target is cleared on the first.
 */
package com.kwai.dracarys.detail.comment.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;

public class RootCommentSizeAdjustPresenter_ViewBinding implements Unbinder {
  private RootCommentSizeAdjustPresenter sizeAdjustTarget;

  @UiThread
  public RootCommentSizeAdjustPresenter_ViewBinding(RootCommentSizeAdjustPresenter target, View source) {
    this.sizeAdjustTarget = target;

    target.mCommentFrame = source.findViewById(R.id.comment_frame);
    target.mContentView = Utils.findOptionalViewAsType(source, R.id.comment, "field 'mContentView'", TextView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    RootCommentSizeAdjustPresenter target = this.sizeAdjustTarget;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    sizeAdjustTarget = null;

    target.mCommentFrame = null;
    target.mContentView = null;
  }
}
