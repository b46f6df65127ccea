/*
 * Butter Knife binding that finds the header button in the source view, stores it in the
 * presenter's mFollowBtn and routes its clicks to onFollowBtnClick. The constructor creates the
 * binding, and unbind reverses it a single time by clearing the field and the click listener.
 */
package com.kwai.dracarys.profile.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;

public class UserProfileHeaderFollowPresenter_ViewBinding implements Unbinder {
  private UserProfileHeaderFollowPresenter target;

  private View followBtnView;

  @UiThread
  public UserProfileHeaderFollowPresenter_ViewBinding(final UserProfileHeaderFollowPresenter target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.profile_header_button, "field 'mFollowBtn' and method 'onFollowBtnClick'");
    target.mFollowBtn = Utils.castView(view, R.id.profile_header_button, "field 'mFollowBtn'", TextView.class);
    followBtnView = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive within a short window, so a
    // quick double tap calls onFollowBtnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onFollowBtnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public final void unbind() {
    UserProfileHeaderFollowPresenter target = this.target;
    // A second call to unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFollowBtn = null;

    followBtnView.setOnClickListener(null);
    followBtnView = null;
  }
}
