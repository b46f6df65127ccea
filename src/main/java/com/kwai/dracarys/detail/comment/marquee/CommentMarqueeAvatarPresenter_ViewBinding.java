/*
 * Looks up R.id.avatar in the source view as a KwaiImageView and stores it in the presenter's
 * mAvatarView; unbind nulls that field and the stored target, so a second unbind throws
 * IllegalStateException.
 */
package com.kwai.dracarys.detail.comment.marquee;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class CommentMarqueeAvatarPresenter_ViewBinding implements Unbinder {
  private CommentMarqueeAvatarPresenter target;

  @UiThread
  public CommentMarqueeAvatarPresenter_ViewBinding(CommentMarqueeAvatarPresenter target, View source) {
    this.target = target;

    // Throws when the view is absent or not a KwaiImageView, so the layout must contain it.
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarView'", KwaiImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentMarqueeAvatarPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarView = null;
  }
}
