/*
 * Butter Knife binding for ProfileAdjustStatusBarPresenter: the status bar view is required, while
 * the settings menu is optional and binds to null when the layout lacks it. unbind nulls both
 * fields, and a second call throws because boundPresenter has already been cleared.
 */
package com.kwai.dracarys.profile.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;

public class ProfileAdjustStatusBarPresenter_ViewBinding implements Unbinder {
  private ProfileAdjustStatusBarPresenter boundPresenter;

  @UiThread
  public ProfileAdjustStatusBarPresenter_ViewBinding(ProfileAdjustStatusBarPresenter target,
      View view) {
    this.boundPresenter = target;

    target.mStatusBarView = Utils.findRequiredView(view, R.id.profile_status_bar_view, "field 'mStatusBarView'");
    target.mSettingMenuGroup = Utils.findOptionalViewAsType(view, R.id.profile_setting_menu, "field 'mSettingMenuGroup'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    ProfileAdjustStatusBarPresenter target = this.boundPresenter;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.boundPresenter = null;

    target.mStatusBarView = null;
    target.mSettingMenuGroup = null;
  }
}
