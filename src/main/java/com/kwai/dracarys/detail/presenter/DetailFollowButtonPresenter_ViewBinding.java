/*
 * Looks up the follow layout, follow icon and Lottie view by id in the source view, failing with
 * an exception naming the field if any of them is missing. unbind nulls all four fields and throws
 * IllegalStateException on a second call.
 */
package com.kwai.dracarys.detail.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.kwai.cosmicvideo.R;

public class DetailFollowButtonPresenter_ViewBinding implements Unbinder {
  private DetailFollowButtonPresenter target;

  @UiThread
  public DetailFollowButtonPresenter_ViewBinding(DetailFollowButtonPresenter target, View source) {
    this.target = target;

    target.mFollowLayout = Utils.findRequiredView(source, R.id.detail_follow_layout, "field 'mFollowLayout'");
    target.mFollowIcon = Utils.findRequiredView(source, R.id.detail_avatar_follow_icon, "field 'mFollowIcon'");
    target.mDetaileFollowAnim = Utils.findRequiredViewAsType(source, R.id.detail_follow_anim, "field 'mDetaileFollowAnim'", LottieAnimationView.class);
    // The avatar uses a plain lookup, so it stays null when the layout lacks it instead of
    // failing.
    target.mAvatar = source.findViewById(R.id.avatar);
  }

  @Override
  @CallSuper
  public final void unbind() {
    DetailFollowButtonPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFollowLayout = null;
    target.mFollowIcon = null;
    target.mDetaileFollowAnim = null;
    target.mAvatar = null;
  }
}
