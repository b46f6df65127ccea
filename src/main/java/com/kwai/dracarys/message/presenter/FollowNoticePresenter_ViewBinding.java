/*
 * Binds and unbinds FollowNoticePresenter's four views. The constructor looks up each id under
 * source and assigns it to the matching field, and unbind nulls the fields so the presenter no
 * longer holds the views.
 */
package com.kwai.dracarys.message.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.message.widget.SpannableTextView;
import com.velbeno.gifshow.image.KwaiImageView;

public class FollowNoticePresenter_ViewBinding implements Unbinder {
  private FollowNoticePresenter target;

  @UiThread
  public FollowNoticePresenter_ViewBinding(FollowNoticePresenter target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name is used in that error.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", KwaiImageView.class);
    target.title = Utils.findRequiredViewAsType(source, com.kwai.emotion.R.id.title, "field 'title'", SpannableTextView.class);
    target.follow = Utils.findRequiredViewAsType(source, R.id.follow, "field 'follow'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, com.kwai.emotion.R.id.time, "field 'time'", TextView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    FollowNoticePresenter target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.title = null;
    target.follow = null;
    target.time = null;
  }
}
