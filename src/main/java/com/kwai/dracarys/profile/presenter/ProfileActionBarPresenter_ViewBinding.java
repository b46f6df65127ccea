/*
 * Butter Knife binding for ProfileActionBarPresenter: the constructor finds each view by id under
 * the given root, stores it in the presenter's field, and attaches click listeners that call the
 * presenter's @OnClick methods. The findRequired lookups make binding fail when an id is absent,
 * while profile_root and profile_setting_menu may be missing and are left null. unbind reverses
 * the work, nulling the fields and detaching every listener it added.
 */
package com.kwai.dracarys.profile.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.DracarysSlidingPaneLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;

public class ProfileActionBarPresenter_ViewBinding implements Unbinder {
  /**
   * Cleared by the first unbind; a null here is how a second unbind is detected.
   */
  private ProfileActionBarPresenter boundPresenter;

  /**
   * Views that carry listeners are kept here so unbind can detach them; the back button has no
   * presenter field, so its click target is the only reference to it.
   */
  private View moreClickTarget;

  private View settingClickTarget;

  private View followClickTarget;

  private View backClickTarget;

  @UiThread
  public ProfileActionBarPresenter_ViewBinding(final ProfileActionBarPresenter target, View view) {
    this.boundPresenter = target;

    target.mSlidingPaneLayout = Utils.findOptionalViewAsType(view, R.id.profile_root, "field 'mSlidingPaneLayout'", DracarysSlidingPaneLayout.class);
    target.mConstraintLayout = Utils.findRequiredViewAsType(view, R.id.profile_action_bar, "field 'mConstraintLayout'", ConstraintLayout.class);
    // Reused as a temporary for each clickable view in turn.
    View view1;
    target.mProfileActionMoreView = view1 = Utils.findRequiredView(view, R.id.profile_action_bar_more, "field 'mProfileActionMoreView' and method 'onMoreViewClick'");
    moreClickTarget = view1;
    // DebouncingOnClickListener drops repeat clicks that arrive in the same frame, so one tap
    // cannot fire a handler twice.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onMoreViewClick(view);
      }
    });
    target.mProfileSettingView = view1 = Utils.findRequiredView(view, R.id.profile_action_bar_setting, "field 'mProfileSettingView' and method 'onSettingClick'");
    settingClickTarget = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onSettingClick(view);
      }
    });
    target.mProfileActionBarName = Utils.findRequiredViewAsType(view, R.id.profile_action_bar_title, "field 'mProfileActionBarName'", TextView.class);
    // Plain findViewById, so a layout without the settings menu binds null instead of failing.
    target.mSettingMenuView = view.findViewById(R.id.profile_setting_menu);
    // castView checks that the follow button is a TextView before it is assigned.
    target.mActionBarFollowBtn = Utils.castView(view1 = Utils.findRequiredView(view, R.id.profile_follow_btn, "field 'mActionBarFollowBtn' and method 'onActionBarFollowBtnClick'"), R.id.profile_follow_btn, "field 'mActionBarFollowBtn'", TextView.class);
    followClickTarget = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onActionBarFollowBtnClick(view);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.profile_action_bar_back, "method 'onBackClick'");
    backClickTarget = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onBackClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public final void unbind() {
    ProfileActionBarPresenter target = this.boundPresenter;
    // A second call throws because boundPresenter was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.boundPresenter = null;

    target.mSlidingPaneLayout = null;
    target.mConstraintLayout = null;
    target.mProfileActionMoreView = null;
    target.mProfileSettingView = null;
    target.mProfileActionBarName = null;
    target.mSettingMenuView = null;
    target.mActionBarFollowBtn = null;

    // Detaching the listeners removes the views' references to the presenter.
    this.moreClickTarget.setOnClickListener(null);
    this.moreClickTarget = null;
    this.settingClickTarget.setOnClickListener(null);
    this.settingClickTarget = null;
    this.followClickTarget.setOnClickListener(null);
    this.followClickTarget = null;
    this.backClickTarget.setOnClickListener(null);
    this.backClickTarget = null;
  }
}
