/*
 * Binds the required reply_name TextView into CommentReplyAuthorPresenter, failing when the layout
 * lacks it, and clears it on unbind, which may run only once.
 */
package com.kwai.dracarys.detail.comment.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;

public class CommentReplyAuthorPresenter_ViewBinding implements Unbinder {
  private CommentReplyAuthorPresenter target;

  @UiThread public CommentReplyAuthorPresenter_ViewBinding(CommentReplyAuthorPresenter target,
      View source) {
    this.target = target;

    target.mReplyNameView = Utils.findRequiredViewAsType(source, R.id.reply_name, "field 'mReplyNameView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentReplyAuthorPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReplyNameView = null;
  }
}
