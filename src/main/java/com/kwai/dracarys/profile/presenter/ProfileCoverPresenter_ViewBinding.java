/*
 * Butter Knife binding for ProfileCoverPresenter: both the cover image and the tag view are
 * required, so binding fails if either id is missing. unbind nulls the two fields; calling it
 * again throws because boundPresenter is already null.
 */
package com.kwai.dracarys.profile.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class ProfileCoverPresenter_ViewBinding implements Unbinder {
  private ProfileCoverPresenter boundPresenter;

  @UiThread
  public ProfileCoverPresenter_ViewBinding(ProfileCoverPresenter target, View view) {
    this.boundPresenter = target;

    target.mCover = Utils.findRequiredViewAsType(view, R.id.profile_photo_cover, "field 'mCover'", KwaiImageView.class);
    target.mTag = Utils.findRequiredView(view, R.id.profile_tag_original, "field 'mTag'");
  }

  @Override
  @CallSuper
  public final void unbind() {
    ProfileCoverPresenter target = this.boundPresenter;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.boundPresenter = null;

    target.mCover = null;
    target.mTag = null;
  }
}
