/*
 * Binds CommentContentPresenter's comment frame and comment TextView from the inflated view by id,
 * and clears both fields on unbind.
 */
package com.kwai.dracarys.detail.comment.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;

public class CommentContentPresenter_ViewBinding implements Unbinder {
  private CommentContentPresenter target;

  @UiThread
  public CommentContentPresenter_ViewBinding(CommentContentPresenter target, View source) {
    this.target = target;

    // The required lookups fail at bind time if the id is absent from the layout, naming the field
    // in the message.
    target.mItemView = Utils.findRequiredView(source, R.id.comment_frame, "field 'mItemView'");
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.comment, "field 'mContentView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentContentPresenter target = this.target;
    // unbind may run only once; a second call throws because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemView = null;
    target.mContentView = null;
  }
}
