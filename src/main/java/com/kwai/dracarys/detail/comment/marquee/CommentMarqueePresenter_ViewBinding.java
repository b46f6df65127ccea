/*
 * Looks up R.id.marquee_view in the source view as a CommentMarqueeRecyclerView and stores it in
 * the presenter's mRecyclerView; unbind nulls that field and the stored target, so a second unbind
 * throws IllegalStateException.
 */
package com.kwai.dracarys.detail.comment.marquee;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;

public class CommentMarqueePresenter_ViewBinding implements Unbinder {
  private CommentMarqueePresenter target;

  @UiThread
  public CommentMarqueePresenter_ViewBinding(CommentMarqueePresenter target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.marquee_view, "field 'mRecyclerView'", CommentMarqueeRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentMarqueePresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
