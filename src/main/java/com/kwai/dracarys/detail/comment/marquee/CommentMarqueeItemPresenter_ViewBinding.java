/*
 * Looks up R.id.comment_content in the source view as a TextView and stores it in the presenter's
 * mContentView; unbind nulls that field and the stored target, so calling unbind twice throws
 * IllegalStateException.
 */
package com.kwai.dracarys.detail.comment.marquee;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;

public class CommentMarqueeItemPresenter_ViewBinding implements Unbinder {
  private CommentMarqueeItemPresenter target;

  @UiThread
  public CommentMarqueeItemPresenter_ViewBinding(CommentMarqueeItemPresenter target, View source) {
    this.target = target;

    target.mContentView = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'mContentView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentMarqueeItemPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
  }
}
