/*
 * Copies the sub_comment_more and sub_comment_fold TextViews into CommentSubMoreItemPresenter and
 * nulls them on unbind. findRequiredViewAsType throws when an id is missing or the view is not a
 * TextView. The target reference is cleared on the first unbind, so a second unbind throws
 * IllegalStateException instead of clearing twice.
 */
package com.kwai.dracarys.detail.comment.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;

public class CommentSubMoreItemPresenter_ViewBinding implements Unbinder {
  private CommentSubMoreItemPresenter subMoreItemTarget;

  @UiThread
  public CommentSubMoreItemPresenter_ViewBinding(CommentSubMoreItemPresenter target, View source) {
    this.subMoreItemTarget = target;

    target.mMoreTextView = Utils.findRequiredViewAsType(source, R.id.sub_comment_more, "field 'mMoreTextView'", TextView.class);
    target.mFoldTextView = Utils.findRequiredViewAsType(source, R.id.sub_comment_fold, "field 'mFoldTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    CommentSubMoreItemPresenter target = this.subMoreItemTarget;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    subMoreItemTarget = null;

    target.mMoreTextView = null;
    target.mFoldTextView = null;
  }
}
