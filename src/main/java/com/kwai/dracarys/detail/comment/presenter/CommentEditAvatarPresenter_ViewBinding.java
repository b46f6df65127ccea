/*
 * Binds CommentEditAvatarPresenter's editor avatar by id as a KwaiImageView and clears the field
 * on unbind.
 */
package com.kwai.dracarys.detail.comment.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class CommentEditAvatarPresenter_ViewBinding implements Unbinder {
  private CommentEditAvatarPresenter target;

  @UiThread
  public CommentEditAvatarPresenter_ViewBinding(CommentEditAvatarPresenter target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is not a KwaiImageView.
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.comment_editor_avatar, "field 'mAvatarView'", KwaiImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentEditAvatarPresenter target = this.target;
    // Clearing twice throws because the first unbind nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarView = null;
  }
}
