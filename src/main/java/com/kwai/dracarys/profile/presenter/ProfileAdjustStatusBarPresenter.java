/*
 * Lets the profile content draw under the status bar and reserves that space with a placeholder
 * view. On Lollipop and later the status bar becomes transparent with a stable, fullscreen layout;
 * on KitKat it becomes translucent; older versions keep their defaults. In both newer cases the
 * placeholder takes the status bar's height and the optional settings menu gets the same top
 * padding. onBind then publishes the placeholder's height through statusBarHeightSubject.
 */
package com.kwai.dracarys.profile.presenter;

import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;

import com.kwai.cosmicvideo.R;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.smile.inject.api.member.Reference;
import com.velbeno.utility.DisplayUtils;

public class ProfileAdjustStatusBarPresenter extends PresenterBase {
  Reference<Integer> statusBarHeightSubject;
  @BindView(R.id.profile_status_bar_view)
  View mStatusBarView;
  @BindView(R.id.profile_setting_menu)
  @Nullable
  ViewGroup mSettingMenuGroup;

  @Override
  protected final void onCreate() {
    super.onCreate();
    Window window = getActivity().getWindow();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      window.setStatusBarColor(Color.TRANSPARENT);
      window.getDecorView().setSystemUiVisibility(
          View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
      applyStatusBarHeight();
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
          WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      applyStatusBarHeight();
    }
  }

  private void applyStatusBarHeight() {
    int statusBarHeight = DisplayUtils.getStatusBarHeight(getContext());
    ViewGroup.LayoutParams layoutParams = mStatusBarView.getLayoutParams();
    layoutParams.height = statusBarHeight;
    mStatusBarView.setLayoutParams(layoutParams);
    mStatusBarView.setVisibility(View.VISIBLE);
    if (mSettingMenuGroup != null) {
      mSettingMenuGroup.setPadding(0, statusBarHeight, 0, 0);
    }
  }

  @Override
  protected final void onBind() {
    super.onBind();
    // A negative layout height such as WRAP_CONTENT (-2), which stays in place below KitKat, is
    // clamped here, so the published value is then 0.
    statusBarHeightSubject.set(Math.max(0, mStatusBarView.getLayoutParams().height));
  }
}
