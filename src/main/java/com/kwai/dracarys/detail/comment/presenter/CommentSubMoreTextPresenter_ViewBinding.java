/*
 * Copies the sub_comment_more TextView into CommentSubMoreTextPresenter.mMoreTextView and nulls it
 * on unbind. findRequiredViewAsType throws when the id is missing or the view is not a TextView. A
 * second unbind throws IllegalStateException because the target is cleared on the first.
 */
package com.kwai.dracarys.detail.comment.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;

public class CommentSubMoreTextPresenter_ViewBinding implements Unbinder {
  private CommentSubMoreTextPresenter subMoreTextTarget;

  @UiThread
  public CommentSubMoreTextPresenter_ViewBinding(CommentSubMoreTextPresenter target, View source) {
    this.subMoreTextTarget = target;

    target.mMoreTextView = Utils.findRequiredViewAsType(source, R.id.sub_comment_more, "field 'mMoreTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    CommentSubMoreTextPresenter target = this.subMoreTextTarget;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    subMoreTextTarget = null;

    target.mMoreTextView = null;
  }
}
