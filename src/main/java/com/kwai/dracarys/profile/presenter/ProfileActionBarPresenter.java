/*
 * Drives the profile screen's top bar: the title, a follow button that slides in and out, a
 * settings button and, when the layout has one, a sliding settings pane. onCreate sets up the pane
 * and snapshots the bar's constraints into four ConstraintSets. onBind then subscribes to the
 * profile state's subjects, and their emissions decide when the follow and settings buttons
 * animate. Each animation edits one snapshot and applies it inside a delayed transition. A follow
 * tap hides the button at once and brings it back only if the request fails.
 */
package com.kwai.dracarys.profile.presenter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.transition.TransitionManager;
import android.support.v4.widget.DracarysSlidingPaneLayout;
import android.support.v4.widget.SlidingPaneLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kuaishou.android.toast.ToastHelper;
import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.passport.event.UserInfoChangedEvent;
import com.kwai.dracarys.profile.BaseProfileFragment;
import com.kwai.dracarys.profile.ProfileLogger;
import com.kwai.dracarys.profile.ProfileState;
import com.kwai.dracarys.profile.helper.FollowRequestHelper;
import com.kwai.dracarys.profile.helper.ProfileUtils;
import com.kwai.dracarys.profile.helper.RequestCallback;
import com.kwai.dracarys.swipe.SwipeBaseActivity;
import com.kwai.dracarys.user.User;
import com.kwai.kanas.Kanas;
import com.kwai.kanas.interfaces.Page;
import com.kwai.middleware.relation.model.FollowResponse;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.velbeno.gifshow.activity.BaseActivity;
import com.velbeno.gifshow.dialog.UiHelper;
import com.velbeno.utility.DisplayUtils;
import com.velbeno.utility.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfileActionBarPresenter extends PresenterBase {
  /**
   * Side margin in pixels, read in onCreate; it becomes the follow button's right margin when the
   * button slides in.
   */
  int leftRightMargin;
  @BindView(R.id.profile_action_bar)
  ConstraintLayout mConstraintLayout;
  @BindView(R.id.profile_action_bar_title)
  TextView mProfileActionBarName;
  @BindView(R.id.profile_action_bar_more)
  View mProfileActionMoreView;
  @BindView(R.id.profile_action_bar_setting)
  View mProfileSettingView;
  @Nullable
  @BindView(R.id.profile_setting_menu)
  View mSettingMenuView;
  @Nullable
  @BindView(R.id.profile_root)
  DracarysSlidingPaneLayout mSlidingPaneLayout;
  @BindView(R.id.profile_follow_btn)
  TextView mActionBarFollowBtn;
  BaseProfileFragment profileFragmentDelegate;
  User mUser;
  Page page;
  ProfileState profileViewModel;
  public io.reactivex.subjects.PublishSubject<Boolean> followStateSubject;

  /**
   * Set by the constructor's caller; onCreate uses it only for the setting button's first
   * visibility.
   */
  private boolean settingVisible;
  private boolean scrolled;
  private static int defaultDuration = 300;

  /**
   * Snapshots of the action bar's constraints, taken from the live layout in onCreate;
   * settingShowSet is taken again in onBind on the user's own profile.
   */
  final ConstraintSet followHideSet;
  private final ConstraintSet followShowSet;
  final ConstraintSet settingShowSet;
  final ConstraintSet settingHideSet;

  public ProfileActionBarPresenter(boolean settingVisible) {
    this.settingVisible = settingVisible;
    followHideSet = new ConstraintSet();
    followShowSet = new ConstraintSet();
    settingShowSet = new ConstraintSet();
    settingHideSet = new ConstraintSet();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onProfileInfoChangeEvent(UserInfoChangedEvent event) {
    // Only the logged-in user's own profile follows name changes, and the new name is read from
    // KwaiApp.currentUser rather than from mUser.
    if (StringUtils.equals(KwaiApp.currentUser.userId, mUser.userId)) {
      mProfileActionBarName.setText(KwaiApp.currentUser.name);
    }
  }


  @Override
  protected final void onCreate() {
    super.onCreate();
    // Paired with the unregister in onDestroy, so name events reach the presenter for its whole
    // life, not only while bound.
    EventBus.getDefault().register(this);
    mProfileSettingView.setVisibility(settingVisible ? View.VISIBLE : View.GONE);
    leftRightMargin = UiHelper.dimenPixelOffset(R.dimen.profile_left_right_margin);
    // Both optional views are needed for the pane setup; layouts without them skip it and keep
    // only the bar.
    if (mSlidingPaneLayout != null && mSettingMenuView != null) {
      ((SwipeBaseActivity) getActivity()).swipeLayout.setFromEdge(true);
      // The pane width and the parallax distance are 73% of the screen width, truncated; on a 1080
      // px screen, 1080 * 0.73 = 788.4, so both become 788 px.
      int offset = (int) (DisplayUtils.getScreenWidth(KwaiApp.getAppContext()) * 0.73);
      mSlidingPaneLayout.setSliderFadeColor(Color.TRANSPARENT);
      mSlidingPaneLayout.setParallaxDistance(offset);
      ViewGroup.LayoutParams layoutParams = mSettingMenuView.getLayoutParams();
      layoutParams.width = offset;
      mSettingMenuView.setLayoutParams(layoutParams);
      // The activity's swipe component is disabled when the pane starts sliding or opens and
      // re-enabled only on close; the casts require the host to be a SwipeBaseActivity. The
      // analytics page switches to "MENU" on open and back to a copy of page on close.
      mSlidingPaneLayout.setPanelSlideListener(new DracarysSlidingPaneLayout.PanelSlideListener() {
        @Override
        public final void onPanelSlideStart() {
          ((SwipeBaseActivity) getActivity()).getSwipeComponent().setSwipeEnabled(false, 1);
        }

        @Override
        public final void onPanelOpened() {
          setMenuPage();
          ((SwipeBaseActivity) getActivity()).getSwipeComponent().setSwipeEnabled(false, 1);
        }

        @Override
        public final void onPanelClosed() {
          Kanas.get().setCurrentPage(page.toBuilder().build());
          ((SwipeBaseActivity) getActivity()).getSwipeComponent().setSwipeEnabled(true, 1);
        }
      });
    }

    // Taken after the setting button's visibility was set above, so every snapshot already holds
    // it.
    followHideSet.clone(mConstraintLayout);
    followShowSet.clone(mConstraintLayout);
    settingShowSet.clone(mConstraintLayout);
    settingHideSet.clone(mConstraintLayout);
    // Setting any click listener, even null, makes a View clickable, so taps on the bar are
    // consumed instead of reaching views beneath it.
    mConstraintLayout.setOnClickListener(null);
  }


  @OnClick(R.id.profile_action_bar_setting)
  public void onSettingClick(View view) {
    ProfileLogger.logClickEvent("CLICK_PROFILE_SET_BUTTON");
    // Toggles the settings pane: a tap closes it if open, otherwise opens it.
    if (mSlidingPaneLayout.isOpen()) {
      mSlidingPaneLayout.closePane();
    } else {
      mSlidingPaneLayout.openPane();
    }
  }

  @OnClick(R.id.profile_follow_btn)
  public void onActionBarFollowBtnClick(View view) {
    // The button hides before the server answers; only onFailure brings it back, and a response
    // whose result is not 1 leaves it hidden without changing the relation.
    collapseFollowButton();
    FollowRequestHelper.followUserById(mUser.userId, 0, new RequestCallback<FollowResponse>() {
      @Override
      public void onSuccess(FollowResponse response) {
        if (response.result == 1) {
          // Stores the returned relation on the shared User and calls notifyChanged so its
          // observers can update.
          mUser.mRelation = response.relation;
          mUser.notifyChanged();
          ToastHelper.show(R.string.follow_success);
        }
      }

      @Override
      public void onFailure() {
        expandFollowButton();
      }
    });
    // Logged as soon as the request is sent, whatever its outcome.
    ProfileLogger.logFollowButtonClick("top");
  }

  @OnClick(R.id.profile_action_bar_back)
  public void onBackClick(View view) {
    // Back is forwarded only when the host is a BaseActivity.
    if (getActivity() instanceof BaseActivity) {
      getActivity().onBackPressed();
    }
  }

  @OnClick(R.id.profile_action_bar_more)
  public void onMoreViewClick(View view) {
    ProfileLogger.logClickEvent("CLICK_PROFILE_MORE_BUTTON");
  }

  @Override
  protected final void onBind() {
    super.onBind();
    // Removed again in onUnbind.
    profileViewModel.scrollListeners.add(mScrollListener);
    mProfileActionBarName.setText(mUser.getName());
    // On the user's own profile the title's right edge is tied to the setting button's left edge;
    // settingShowSet is re-cloned afterwards so that applying it later keeps this constraint
    // instead of the onCreate snapshot.
    if (ProfileUtils.isCurrentUserId(mUser.userId)) {
      ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mProfileActionBarName
          .getLayoutParams();
      layoutParams.rightToLeft = R.id.profile_action_bar_setting;
      mProfileActionBarName.setLayoutParams(layoutParams);
      settingShowSet.clone(mConstraintLayout);
    }
    // The title starts hidden on every bind.
    mProfileActionBarName.setVisibility(View.INVISIBLE);
    // loadStateSubject shows (true) or hides (false) the follow button, refreshStateSubject does
    // the same for the setting button, and any followStateSubject value, true or false, marks the
    // pane to close on the next resume.
    addDisposable(profileViewModel.loadStateSubject.subscribe(this::updateFollowButton));
    addDisposable(profileViewModel.refreshStateSubject.subscribe(this::toggleSettingMenu));
    addDisposable(followStateSubject.subscribe(visible -> requestCloseOnResume()));
    profileFragmentDelegate.getLifecycle().addObserver(lifecycleObserver);
  }

  private void updateFollowButton(Boolean visible) throws Exception {
    // Already followed (relation 1 or 2): leave the button as it is
    if (mUser.mRelation == 1 || mUser.mRelation == 2) {
      return;
    }
    // True slides the button in with the same steps as expandFollowButton: its left constraint is
    // dropped and its right edge is pinned leftRightMargin inside the bar's right edge.
    // beginDelayedTransition must come before applyTo so the change animates.
    if (visible) {
      TransitionManager.beginDelayedTransition(mConstraintLayout);
      followHideSet.clear(R.id.profile_follow_btn, ConstraintSet.LEFT);
      followHideSet
          .connect(R.id.profile_follow_btn, ConstraintSet.RIGHT, R.id.profile_action_bar, ConstraintSet.RIGHT, leftRightMargin);
      followHideSet.applyTo(mConstraintLayout);
    } else {
      collapseFollowButton();
    }
  }

  /**
   * Drops the follow button's right constraint and pins its left edge to the bar's right edge with
   * no margin, which puts the button just past the bar's right side. It is called both from the
   * load state and directly from a follow tap.
   */
  final void collapseFollowButton() {
    TransitionManager.beginDelayedTransition(mConstraintLayout);
    followShowSet.clear(R.id.profile_follow_btn, ConstraintSet.RIGHT);
    followShowSet.connect(R.id.profile_follow_btn, ConstraintSet.LEFT, R.id.profile_action_bar, ConstraintSet.RIGHT, 0);
    followShowSet.applyTo(mConstraintLayout);
  }

  /**
   * Reverses collapseFollowButton; used when a follow request fails.
   */
  private void expandFollowButton() {
    TransitionManager.beginDelayedTransition(mConstraintLayout);
    followHideSet.clear(R.id.profile_follow_btn, ConstraintSet.LEFT);
    followHideSet
        .connect(R.id.profile_follow_btn, ConstraintSet.RIGHT, R.id.profile_action_bar, ConstraintSet.RIGHT, leftRightMargin);
    followHideSet.applyTo(mConstraintLayout);
  }

  /**
   * 0 and 8 are the values of View.VISIBLE and View.GONE; each branch edits its own snapshot, so
   * showing never carries the hide set's GONE.
   */
  private void toggleSettingMenu(Boolean visible) throws Exception {
    if (visible) {
      TransitionManager.beginDelayedTransition(mConstraintLayout);
      settingShowSet.setVisibility(R.id.profile_action_bar_setting, 0);
      settingShowSet.applyTo(mConstraintLayout);
    } else {
      TransitionManager.beginDelayedTransition(mConstraintLayout);
      settingHideSet.setVisibility(R.id.profile_action_bar_setting, 8);
      settingHideSet.applyTo(mConstraintLayout);
    }
  }


  /**
   * Does nothing when the layout has no sliding pane.
   */
  private void requestCloseOnResume() throws Exception {
    if (mSlidingPaneLayout == null) {
      return;
    }
    // The pane is closed on the next fragment resume
    mSlidingPaneLayout.closePaneOnResume = true;
  }

  private void resetConstraints() {
    followHideSet.clone(mConstraintLayout);
    followShowSet.clone(mConstraintLayout);
    settingShowSet.clone(mConstraintLayout);
    settingHideSet.clone(mConstraintLayout);
  }

  private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);
      if (!scrolled) {
        scrolled = true;
      }
    }
  };

  /**
   * On each fragment resume, if requestCloseOnResume left the flag set, the pane is closed once
   * and the flag cleared, so later resumes leave the pane alone.
   */
  private final LifecycleObserver lifecycleObserver = new LifecycleObserver() {
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onFragmentResume() {
      if (mSlidingPaneLayout != null) {
        if (mSlidingPaneLayout.closePaneOnResume) {
          mSlidingPaneLayout.closePane();
          mSlidingPaneLayout.closePaneOnResume = false;
        }
      }
    }
  };


  @Override
  protected final void onUnbind() {
    super.onUnbind();
    profileViewModel.scrollListeners.remove(mScrollListener);
  }

  private void hideSettingView() {
    TransitionManager.beginDelayedTransition(mConstraintLayout);
    settingHideSet.setVisibility(R.id.profile_action_bar_setting, 8);
    settingHideSet.applyTo(mConstraintLayout);
  }

  private void showSettingView() {
    TransitionManager.beginDelayedTransition(mConstraintLayout);
    settingShowSet.setVisibility(R.id.profile_action_bar_setting, 0);
    settingShowSet.applyTo(mConstraintLayout);
  }

  @Override
  protected final void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  /**
   * Marks the open settings pane as the current analytics page; onPanelClosed restores the profile
   * page.
   */
  private static void setMenuPage() {
    Kanas.get().setCurrentPage("MENU");
  }
}
