/*
 * Shows a follow button beside a comment author's name and, when it is tapped, plays a Lottie
 * animation in its place. On bind, updateFollowState picks one of three cases: hidden for the
 * logged-in user's own entry, hidden for an author already followed or requested, and shown
 * otherwise. In the last two cases it subscribes to the author's change stream, so
 * refreshFollowIcon reacts to later relation changes. A click plays the animation and logs a stat,
 * then requires login before sending the follow request; a successful response writes the new
 * relation into the author and notifies observers. The shared animating flag blocks overlapping
 * animations and repeat clicks, and every show or hide also resizes the name to fit.
 */
package com.kwai.dracarys.detail.comment.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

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
import com.velbeno.gifshow.dialog.UiHelper;
import com.velbeno.utility.DisplayUtils;

/**
 * 评论区作者的关注按钮
 */
public class CommentFollowPresenter extends PresenterBase {
    @BindView(R.id.comment_follow_frame)
    View mFollowLayout;
    @BindView(R.id.user_name_text_view)
    TextView mNameView;
    @BindView(R.id.comment_follow_icon)
    LottieAnimationView mFollowIcon;
    @Nullable
    FeedInfo feedInfo;
    /**
     * True from playFollowAnimation until the animation is cancelled or the frame is shown or
     * hidden; while it is set, clicks and further animation requests are ignored.
     */
    private boolean animating;

    private void updateFollowState() {
        // With no feed or author there is nobody to compare, so the button stays visible, and the
        // early return means no subscription or click listener is set.
        if (feedInfo == null || feedInfo.author == null) {
            showFollowFrame();
            return;
        }
        User user = feedInfo.author;
        // Own comments never offer a follow button, and no subscription is made for them.
        if (KwaiApp.currentUser.isLogin() && KwaiApp.currentUser.user.userId.equals(user.userId)) {
            hideFollowFrame();
        } else if (KwaiApp.currentUser.isLogin() && user.isFollowingOrFollowRequesting()) {
            hideFollowFrame();
            // Hidden for now, but the subscription lets a later unfollow bring the button back
            // through refreshFollowIcon.
            addDisposable(user.observable()
                    .subscribe(changedUser -> refreshFollowIcon(changedUser)));
        } else {
            showFollowFrame();
            addDisposable(user.observable()
                    .subscribe(changedUser -> refreshFollowIcon(changedUser)));
        }
        // Attached in all three author cases, even when the frame is hidden and disabled.
        mFollowLayout.setOnClickListener(new FollowClickListener(this));
    }

    @Override
    protected final void onBind() {
        // Clears any flag left from an earlier binding, so the new item's button does not keep
        // ignoring clicks.
        animating = false;

        updateFollowState();
    }

    private void followAuthor() {
        if (animating) {
            return;
        }
        playFollowAnimation();
        DetailStatLogger.reportCommentFollowClick(feedInfo.author.userId);
        LoginHelper.requireLogin(getContext(), this::requestFollow, "COMMENT");
    }

    private void requestFollow() {
        FollowRequestHelper.followUser(feedInfo, 5,
                new RequestCallback<FollowResponse>() {
                    @Override
                    public final void onSuccess(FollowResponse result) {
                        showFollowResult(result);
                    }

                    @Override
                    public final void onFailure() {
                        ToastHelper.show(R.string.follow_fail);
                        // showFollowFrame cancels the running animation and clears animating, so
                        // the user can tap again.
                        showFollowFrame();
                    }

                    private void showFollowResult(FollowResponse followResultResponse) {
                        ToastHelper.show(R.string.follow_success);

                        // Only a result of 1 updates the author, and notifyChanged reaches
                        // refreshFollowIcon through the subscription made in updateFollowState.
                        // Any other result still shows the success toast but leaves the relation
                        // unchanged.
                        if (followResultResponse.result == 1) {
                            feedInfo.author.mRelation = followResultResponse.relation;
                            feedInfo.author.notifyChanged();
                        }
                    }
                });
    }

    private void refreshFollowIcon(User user) {
        // An author who is no longer followed gets the button back; a followed one plays the
        // animation, which returns at once if a click already started it.
        if (!user.isFollowingOrFollowRequesting()) {
            showFollowFrame();
            return;
        }
        playFollowAnimation();
    }

    final void showFollowFrame() {
        animating = false;
        // Listeners go first because cancelling also ends the animator, and a remaining
        // onAnimationEnd would call hideFollowFrame and undo this show.
        mFollowIcon.removeAllAnimatorListeners();
        mFollowIcon.cancelAnimation();

        mFollowLayout.setVisibility(View.VISIBLE);
        mFollowLayout.setEnabled(true);
        mFollowIcon.setVisibility(View.GONE);

        updateNameMaxWidth(true);
    }

    private void hideFollowFrame() {
        animating = false;
        // INVISIBLE keeps the frame's layout space while setEnabled(false) stops it from taking
        // clicks.
        mFollowLayout.setVisibility(View.INVISIBLE);
        mFollowLayout.setEnabled(false);
        mFollowIcon.setVisibility(View.GONE);

        updateNameMaxWidth(false);
    }

    /**
     * 播放关注动画
     */
    private void playFollowAnimation() {
        if (animating) {
            return;
        }
        animating = true;
        mFollowIcon.setAnimation(R.raw.comment_author_follow_anim);
        // The icon becomes visible only in onAnimationStart, when the frame is hidden, so the two
        // views swap rather than overlap.
        mFollowIcon.setVisibility(View.INVISIBLE);
        mFollowIcon.setSpeed(1.2f);
        mFollowIcon.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animation) {
                mFollowIcon.cancelAnimation();
                // Ending hides the icon and frame, clears animating and widens the name.
                hideFollowFrame();
            }

            @Override
            public final void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mFollowLayout.setVisibility(View.INVISIBLE);
                mFollowIcon.setVisibility(View.VISIBLE);
            }

            @Override
            public final void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                // Cancelling only clears the flag and leaves the views as they are;
                // showFollowFrame sets them itself.
                animating = false;
            }
        });
        mFollowIcon.playAnimation();
    }

    private void updateNameMaxWidth(boolean showFrame) {
        // The shorter screen side gives the same limit in either orientation.
        int screenWidth = UiHelper.screenMinSide();

        int avatarWidth = getResources().getDimensionPixelSize(R.dimen.comment_avatar_size);
        int padding = getResources().getDimensionPixelSize(R.dimen.margin_large) * 2
                + getResources().getDimensionPixelSize(com.velbeno.widget.R.dimen.margin_default);
        int followButtonWidth = DisplayUtils.dip2px(getContext(), 50.0f);
        int labelWidth = getResources().getDimensionPixelSize(R.dimen.comment_author_tag_width);
        int margin = getResources().getDimensionPixelSize(com.velbeno.widget.R.dimen.margin_default);

        // Example: screen 1080, label 100, avatar 120, padding 120, margin 24 and button 150 give
        // 566 when the button shows and 740 when it is hidden.
        if (showFrame) {
            mNameView.setMaxWidth(screenWidth - labelWidth - avatarWidth - padding
                    - margin - followButtonWidth);
        } else {
            mNameView.setMaxWidth(screenWidth - labelWidth - avatarWidth - padding);
        }
    }

    /**
     * Reads feedInfo.author.userId directly, so both must be set. The animation and stat log
     * happen before the login check, and requestFollow runs only once login is satisfied.
     */
    final void onFollowClick() {
        if (animating) {
            return;
        }
        playFollowAnimation();
        DetailStatLogger.reportCommentFollowClick(feedInfo.author.userId);
        LoginHelper.requireLogin(getContext(), this::requestFollow,
                "COMMENT");
    }
}
