/*
 * Binds CommentDividerPresenter's divider view by id and clears it on unbind.
 */
package com.kwai.dracarys.detail.comment.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;

public class CommentDividerPresenter_ViewBinding implements Unbinder {
  private CommentDividerPresenter target;

  @UiThread
  public CommentDividerPresenter_ViewBinding(CommentDividerPresenter target, View source) {
    this.target = target;

    // findRequiredView fails at bind time if the id is missing from the layout.
    target.mDividerView = Utils.findRequiredView(source, R.id.comment_divider, "field 'mDividerView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentDividerPresenter target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDividerView = null;
  }
}
