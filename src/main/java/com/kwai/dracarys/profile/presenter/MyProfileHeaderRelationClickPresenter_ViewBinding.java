/*
 * Injects the follow and fans group views from the header layout into the presenter and nulls them
 * again on unbind. Both lookups are required, so a layout lacking either id fails during
 * construction.
 */
package com.kwai.dracarys.profile.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;

public class MyProfileHeaderRelationClickPresenter_ViewBinding implements Unbinder {
  private MyProfileHeaderRelationClickPresenter target;

  @UiThread
  public MyProfileHeaderRelationClickPresenter_ViewBinding(
      MyProfileHeaderRelationClickPresenter target, View source) {
    this.target = target;

    target.mFollowGroup = Utils.findRequiredView(source, R.id.profile_header_follow_group, "field 'mFollowGroup'");
    target.mFansGroup = Utils.findRequiredView(source, R.id.profile_header_fans_group, "field 'mFansGroup'");
  }

  @Override
  @CallSuper
  public final void unbind() {
    MyProfileHeaderRelationClickPresenter target = this.target;
    // target is nulled before the fields are cleared, so any repeated unbind throws here instead
    // of running twice.
    if (target == null) {throw new IllegalStateException("Bindings already cleared.");}
    this.target = null;

    target.mFollowGroup = null;
    target.mFansGroup = null;
  }
}
