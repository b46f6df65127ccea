/*
 * Drives the follow control beside the author's avatar, showing either a follow icon or a followed
 * state and sending the follow request. onBind picks the initial state and subscribes to the
 * author's change stream. A click goes through login, and autoFollow then starts a Lottie
 * animation plus an avatar slide before the request returns. followInProgress blocks repeat clicks
 * while animations run. The avatar's top margin encodes the state: 0 for the button and
 * FOLLOW_ICON_HEIGHT - AVATAR_SIZE when followed.
 */
package com.kwai.dracarys.detail.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.kuaishou.android.toast.ToastHelper;
import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.detail.DetailStatLogger;
import com.kwai.dracarys.passport.loginguard.LoginHelper;
import com.kwai.dracarys.profile.helper.FollowRequestHelper;
import com.kwai.dracarys.profile.helper.RequestCallback;
import com.kwai.dracarys.user.User;
import com.kwai.middleware.relation.model.FollowResponse;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.velbeno.gifshow.activity.BaseActivity;
import com.velbeno.gifshow.dialog.UiHelper;

public class DetailFollowButtonPresenter extends PresenterBase {

  /**
   * Pixel sizes read once when the class loads; their difference is the avatar's offset in the
   * followed state.
   */
  private static final int FOLLOW_ICON_HEIGHT = UiHelper
      .dimenPixelOffset(R.dimen.detail_follow_icon_height);

  private static final int AVATAR_SIZE = UiHelper.dimenPixelOffset(R.dimen.detail_right_avatar_size);

  private static final long FOLLOW_ANIM_DURATION = 233;

  private static final long FOLLOW_ANIM_DELAY = 599;

  private ValueAnimator avatarAnimator;

  @BindView(R.id.detail_follow_layout)
  View mFollowLayout;

  @Nullable
  @BindView(R.id.avatar)
  View mAvatar;

  @BindView(R.id.detail_avatar_follow_icon)
  View mFollowIcon;

  @BindView(R.id.detail_follow_anim)
  LottieAnimationView mDetaileFollowAnim;

  FeedInfo feedInfo;

  boolean followInProgress;

  @Override
  protected final void onBind() {
    super.onBind();

    // Reset on each bind so a flag left set for an earlier item cannot block clicks.
    followInProgress = false;
    if (KwaiApp.currentUser.isLogin() && feedInfo.author != null && feedInfo.author.isFollowingOrFollowRequesting()) {
      showFollowedState();
    } else {
      showFollowButton();
    }

    mFollowIcon.setOnClickListener(v -> onFollowClick());
    if (feedInfo.author != null) {
      // Needs the host activity to be a BaseActivity, or the cast fails.
      feedInfo.author.startSyncWithActivity(((BaseActivity)getActivity()).lifecycle());
      addDisposable(feedInfo.author.observable().subscribe(this::onFollowStateChanged));
    }
  }

  private void onFollowStateChanged(User u) throws Exception {
    // Any switch to following plays the animation, which does nothing if the follow icon is
    // already hidden, as it is after this presenter's own follow.
    if (!u.isFollowingOrFollowRequesting()) {
      showFollowButton();
    } else {
      playFollowAnimation();
    }
  }

  private void refreshFollowState() {
    if (KwaiApp.currentUser.isLogin() && feedInfo.author != null && feedInfo.author.isFollowingOrFollowRequesting()) {
      showFollowedState();
    } else {
      showFollowButton();
    }
  }

  final void showFollowButton() {
    // Lottie listeners are removed before cancelling so its cancel callback does not run.
    // Visibility and margin are set last, so they override whatever the avatar animator's
    // callbacks do when it is cancelled.
    mDetaileFollowAnim.removeAllAnimatorListeners();
    if (avatarAnimator != null) {
      avatarAnimator.cancel();
      avatarAnimator = null;
    }

    mDetaileFollowAnim.cancelAnimation();
    mDetaileFollowAnim.setVisibility(View.GONE);

    mFollowIcon.setVisibility(View.VISIBLE);

    setAvatarTopMargin(0);
  }

  @SuppressWarnings("WeakerAccess")
  final void showFollowedState() {
    mFollowIcon.setVisibility(View.GONE);
    mDetaileFollowAnim.setVisibility(View.GONE);

    setAvatarTopMargin(FOLLOW_ICON_HEIGHT - AVATAR_SIZE);
  }

  private void requestFollow() {
    if (followInProgress) {
      return;
    }

    DetailStatLogger.reportFollowAuthorClick(feedInfo.author.userId);
    LoginHelper.runAfterLogin(getContext(), this::autoFollow, "FOLLOW");
  }

  private void autoFollow() {
    // Already following or requesting: no request and no animation.
    if (feedInfo.author.isFollowingOrFollowRequesting()) {
      return;
    }

    // The animation starts before the request, so a failure rolls back through showFollowFailed.
    playFollowAnimation();
    FollowRequestHelper.followUser(feedInfo, 0, new RequestCallback<FollowResponse>() {
      @Override
      public void onSuccess(FollowResponse response) {
        showFollowSuccess(response);
      }

      @Override
      public void onFailure() {
        showFollowFailed();
      }
    });
  }

  private void showFollowSuccess(FollowResponse response) {
    ToastHelper.show(R.string.follow_success);
    // Only result 1 copies the returned relation onto the author and fires a sync, which reaches
    // onFollowStateChanged through the author's observable.
    if (response.result == 1) {
      feedInfo.author.mRelation = response.relation;
      feedInfo.author.fireSync();
    }
  }

  private void showFollowFailed() {
    ToastHelper.show(R.string.follow_fail);
    showFollowButton();
  }

  // 播放关注动画
  final void playFollowAnimation() {
    // A hidden icon means the author is followed or the animation is already running, so a second
    // trigger is ignored.
    if (mFollowIcon.getVisibility() != View.VISIBLE) {
      return;
    }

    followInProgress = true;
    mDetaileFollowAnim.clearAnimation();
    // The raw animation is loaded each time, then speed is set to 1.2x and progress reset to 0
    // before playing.
    mDetaileFollowAnim.setAnimation(R.raw.detail_right_follow_anim);

    mDetaileFollowAnim.cancelAnimation();
    mDetaileFollowAnim.removeAllAnimatorListeners();
    mDetaileFollowAnim.setSpeed(1.2f);
    mDetaileFollowAnim.setProgress(0);
    mDetaileFollowAnim.setVisibility(View.VISIBLE);
    mDetaileFollowAnim.addAnimatorListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationStart(Animator animation) {
        mFollowIcon.setVisibility(View.GONE);
        // 设置动画，avatar滑动
        startAvatarSlide();
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        mDetaileFollowAnim.cancelAnimation();
        // Both end and cancel clear the flag, so a stopped animation cannot leave clicks blocked.
        followInProgress = false;
      }

      @Override
      public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        followInProgress = false;
      }
    });

    mDetaileFollowAnim.playAnimation();
  }

  private void startAvatarSlide() {
    avatarAnimator = ValueAnimator.ofInt(0, FOLLOW_ICON_HEIGHT - AVATAR_SIZE);
    avatarAnimator.setInterpolator(new LinearInterpolator());
    // Linear slide from 0 to FOLLOW_ICON_HEIGHT - AVATAR_SIZE lasting 233-39=194 ms after a
    // 599-100=499 ms delay.
    avatarAnimator.setDuration(FOLLOW_ANIM_DURATION - 39);
    avatarAnimator.setStartDelay(FOLLOW_ANIM_DELAY - 100);

    avatarAnimator.addUpdateListener(this::onAvatarOffsetUpdate);
    avatarAnimator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        // Ends in the followed layout, whose margin equals the slide's final value.
        showFollowedState();
        followInProgress = false;
      }

      @Override
      public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        followInProgress = false;
      }
    });
    avatarAnimator.start();
  }

  private void onAvatarOffsetUpdate(ValueAnimator animation) {
    int left = ((Integer)animation.getAnimatedValue()).intValue();
    setAvatarTopMargin(left);
  }

  @SuppressWarnings("WeakerAccess")
  final void setAvatarTopMargin(int margin) {
    // Requires the avatar view, which is bound as nullable, to be present and to use margin layout
    // params.
    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)mAvatar.getLayoutParams();
    params.topMargin = margin;
    mAvatar.setLayoutParams(params);
  }

  final void onFollowClick() {
    if (followInProgress) {
      return;
    }
    // Logged before login is attempted, so the click is counted even if login does not complete.
    DetailStatLogger.reportFollowAuthorClick(feedInfo.author.userId);
    LoginHelper.runAfterLogin(getContext(), this::autoFollow, "FOLLOW");
  }
}
