/*
 * Binds the presenter's comment button to the view with id detail_comment_icon inside the source
 * view, failing with an exception naming the field if it is missing. unbind clears the field, and
 * a second unbind throws IllegalStateException because target is already null.
 */
package com.kwai.dracarys.detail.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;

public class DetailCommentButtonPresenter_ViewBinding implements Unbinder {
  private DetailCommentButtonPresenter target;

  @UiThread
  public DetailCommentButtonPresenter_ViewBinding(DetailCommentButtonPresenter target, View source) {
    this.target = target;

    target.mCommentButton = Utils.findRequiredView(source, R.id.detail_comment_icon, "field 'mCommentButton'");
  }

  @Override
  @CallSuper
  public final void unbind() {
    DetailCommentButtonPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommentButton = null;
  }
}
