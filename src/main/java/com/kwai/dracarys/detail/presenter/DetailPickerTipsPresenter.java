/*
 * Shows the first picker of the current feed on the detail page: the picker's avatar and bold name
 * next to a picked label, plus a follow button while the viewer is neither that user nor already
 * following or requesting them. onBind draws the row from feedInfo and redraws it on each feed
 * change. bindPicker also subscribes to the picker user's own updates, so a relation change stored
 * after a follow request flows back through updateFollowState. Hiding the follow button fades it
 * out while the background's right margin slides over its space, and followAnimating blocks follow
 * requests during that slide. updateContentMaxWidth caps the name width so the name, label and any
 * button fit in the row.
 */
package com.kwai.dracarys.detail.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import butterknife.BindView;

import com.kuaishou.android.toast.ToastHelper;
import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.HomeActivity;
import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.analytics.StatParamsFactory;
import com.kwai.dracarys.image.PlaceholderBinder;
import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.detail.DetailStatLogger;
import com.kwai.dracarys.detail.layout.LayoutUtils;
import com.kwai.dracarys.passport.loginguard.LoginHelper;
import com.kwai.dracarys.profile.helper.FollowRequestHelper;
import com.kwai.dracarys.profile.helper.ProfileNavigator;
import com.kwai.dracarys.profile.helper.RequestCallback;
import com.kwai.dracarys.ui.LoadingHelper;
import com.kwai.dracarys.user.User;
import com.kwai.middleware.relation.model.FollowResponse;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.smile.inject.api.annotation.Injectable;
import com.velbeno.gifshow.activity.BaseActivity;
import com.velbeno.gifshow.dialog.UiHelper;
import com.velbeno.gifshow.image.KwaiImageView;
import android.support.v4.app.Fragment;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.ViewUtils;

import io.reactivex.disposables.Disposable;

@Injectable
public class DetailPickerTipsPresenter extends PresenterBase {
    // region Const
    private static final long FADE_DURATION = 200; // Animation duration
    /**
     * Start delay of the width slide; at 0 the slide begins together with the fade.
     */
    private static final long FADE_DELAY = 0; // Animation delay in ms
    /**
     * The slide runs 50 ms longer than the 200 ms fade, so the button is already transparent
     * before its space is fully taken back.
     */
    private static final long SLIDE_DURATION = 250;
    /**
     * Width left for the tips row: the shorter screen side minus the right icon column, its right
     * margin, the marquee's right margin and the left padding. It is computed once when the class
     * loads, and updateContentMaxWidth takes further paddings away from it.
     */
    private static final int maxContentWidth = UiHelper.screenMinSide() - UiHelper.dimenPixelOffset(R.dimen.detail_right_icon_size)
            - UiHelper.dimenPixelOffset(R.dimen.detail_right_icon_margin_right)
            - UiHelper.dimenPixelOffset(R.dimen.detail_marquee_margin_right)
            - UiHelper.dimenPixelOffset(R.dimen.detail_left_padding);
    // endregion

    FeedInfo feedInfo;
    DetailStatLogger detailLogger;
    Fragment fragment;

    /**
     * The views below are assigned by DetailPickerTipsPresenter_ViewBinding from their resource
     * ids.
     */
    @BindView(R.id.picked) TextView mPickedView;
    @BindView(R.id.picker_tips_content) TextView mPickerTipsContent;
    @BindView(R.id.picker_avatar) KwaiImageView mAvatarView;
    @BindView(R.id.pick_tips_background) View mPickerTipsBackground;
    @BindView(R.id.pick_view) View mPickView;
    @BindView(R.id.picker_tips_layout) View mPickerTipsLayout;
    @BindView(R.id.picker_tips_content_layout) View mPickerTipsContentLayout;
    @BindView(R.id.picker_follow_view) TextView mPickerFollowView;

    /**
     * Fade of the follow button, kept so that cancelAnimations can stop it.
     */
    private ValueAnimator alphaAnimator;
    /**
     * Slide that grows the background's right margin, also stopped by cancelAnimations.
     */
    private ValueAnimator widthAnimator;
    /**
     * Set from the start of hideFollowAnimated until its slide ends or is cancelled. While it is
     * set, follow clicks send no request and a second animated hide returns at once.
     */
    boolean followAnimating;

    /**
     * Subscription to the bound picker user's changes. Each bindPicker replaces it, and onUnbind
     * disposes it.
     */
    private Disposable pickerSubscription;

    public DetailPickerTipsPresenter() {
        // In full-screen layout, a child presenter is added to handle the bottom margin.
        if (LayoutUtils.isFullScreen()) {
            add(new DetailPickFitBottomMarginPresenter());
        }
    }

    @Override
    protected final void onBind() {
        super.onBind();
        // Only the home activity with at least one picker shows the tips; anywhere else the whole
        // row is removed from layout.
        if (getActivity() instanceof HomeActivity && !CollectionUtils.isEmpty(feedInfo.pickers)) {
            // Each feed update rebinds without the initial flag, so a follow-state change after
            // the first bind takes the animated path.
            addDisposable(feedInfo.observable().subscribe(feed -> rebindPicker()));
            // Initial bind: if the follow button is not needed, it is hidden at once rather than
            // animated.
            bindPicker(true);
            bindAvatarClicks();
        } else {
            mPickerTipsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Declared to throw Exception only so that it can serve as the RxJava Consumer in onBind.
     */
    private void rebindPicker() throws Exception {
        bindPicker(false);
        bindAvatarClicks();
    }

    @Override
    protected final void onUnbind() {
        super.onUnbind();
        // Stops listening to the picker user, so later user updates no longer reach these views.
        disposePickerSubscription();
    }

    /**
     * Keeps the whole tips row clear of the right icon column. Its right margin is set to the icon
     * size plus the icon's and the marquee's right margins, and the layout params are changed in
     * place.
     */
    @Override
    protected final void onCreate() {
        super.onCreate();
        ((ViewGroup.MarginLayoutParams) mPickerTipsLayout.getLayoutParams()).rightMargin = UiHelper.dimenPixelOffset(R.dimen.detail_right_icon_size)
                + UiHelper.dimenPixelOffset(R.dimen.detail_right_icon_margin_right)
                + UiHelper.dimenPixelOffset(R.dimen.detail_marquee_margin_right);
    }

    /**
     * Checking for null and resetting to null lets this run from both bindPicker and onUnbind
     * without disposing twice.
     */
    private void disposePickerSubscription() {
        if (this.pickerSubscription != null) {
            this.pickerSubscription.dispose();
            this.pickerSubscription = null;
        }
    }

    /**
     * Draws the row from feedInfo. isInitial selects the non-animated hide when the follow button
     * is not needed.
     */
    final void bindPicker(boolean isInitial) {
        // Clears state left by an earlier bind: the guard flag, the previous user's subscription
        // and any margin left halfway through a slide.
        this.followAnimating = false;
        disposePickerSubscription();
        setTipsBackgroundMargin(0);
        // A picker is shown only when the list is non-empty and photoRelation is set; otherwise
        // the unpicked hint text is shown.
        if (!CollectionUtils.isEmpty(feedInfo.pickers) && feedInfo.photoRelation != null) {
            User pickUser = feedInfo.pickers.get(0);
            mPickerTipsContent.setTextColor(UiHelper.colorOf(R.color.p_color_black_alpha80));
            mPickerTipsContent.setTypeface(Typeface.DEFAULT_BOLD);
            mPickerTipsContent.setText(pickUser.getName());
            mPickedView.setVisibility(View.VISIBLE);
            updateFollowState(pickUser, isInitial);
            // The user's sync is tied to the activity lifecycle. Each later change of this user
            // goes to checkPicker, which re-checks the follow button.
            pickUser.startSyncWithActivity(((BaseActivity) getActivity()).lifecycle());
            this.pickerSubscription = pickUser.observable().subscribe(this::checkPicker);
        } else {
            // Reached on a rebind after the pickers become empty or photoRelation becomes null.
            mPickerTipsContent.setTypeface(Typeface.DEFAULT);
            mPickedView.setVisibility(View.GONE);
            showUnpickedTips();
        }
    }

    /**
     * Consumer for user updates; when the button must go, it takes the animated path.
     */
    private void checkPicker(User u) throws Exception {
        updateFollowState(u, false);
    }

    /**
     * Shows the button fully opaque. Cancelling comes first because a cancelled Animator still
     * delivers onAnimationEnd, and those end listeners make the button invisible or gone; run
     * after setVisibility, they would hide it again.
     */
    final void showFollowButton(User pickUser) {
        cancelAnimations();
        setTipsBackgroundMargin(0);
        mPickerFollowView.setAlpha(1.0f);
        mPickerFollowView.setVisibility(View.VISIBLE);
        mPickerFollowView.setOnClickListener(v -> onFollowClicked(pickUser));
        // Recomputed so the name shrinks to leave room for the button.
        updateContentMaxWidth(maxContentWidth);
    }

    /**
     * 关注用户实现，添加 {@link #followAnimating} 状态保护，点击关注按钮时调用
     */
    final void onFollowClicked(User pickUser) {
        DetailStatLogger.reportFollowPickerClick(pickUser.userId);
        // The click is logged even when it is ignored during the hide animation.
        if (!followAnimating) {
            requestFollow(pickUser);
        }
    }

    /**
     * withoutContentSetup true skips the name-width recompute; the end of the animated hide passes
     * true.
     */
    final void hideFollowButton(boolean withoutContentSetup) {
        mPickerFollowView.setVisibility(View.GONE);
        setTipsBackgroundMargin(0);
        if (!withoutContentSetup) {
            updateContentMaxWidth(maxContentWidth);
        }
    }

    /**
     * Used when there is no usable picker: the row shows the plain hint text and no follow button.
     */
    private void showUnpickedTips() {
        cancelAnimations();
        setTipsBackgroundMargin(0);
        mPickerTipsContent.setTextColor(UiHelper.colorOf(R.color.p_color_black_alpha80));
        mPickerTipsContent.setText(R.string.home_un_pick_tips);
        mPickerFollowView.setVisibility(View.GONE);
        updateContentMaxWidth(maxContentWidth);
    }

    /**
     * Worked cases: another user who is not yet followed gets the button. The current user, or a
     * picker already followed or requested, loses it: at once on the initial bind, otherwise with
     * the fade and slide.
     */
    final void updateFollowState(User pickUser, boolean withoutContentSetup) {
        if (!pickUser.equals(KwaiApp.currentUser) && !pickUser.isFollowingOrFollowRequesting()) {
            showFollowButton(pickUser);
        } else if (withoutContentSetup) {
            // Passes false so the name width is recomputed after the button is gone.
            hideFollowButton(false);
        } else {
            hideFollowAnimated();
        }
    }

    /**
     * 动画隐藏关注按钮
     */
    final void hideFollowAnimated() {
        // Returns early if the button is already invisible or gone, or if a hide is running. This
        // also makes the second hide after a successful follow do nothing.
        if (mPickerFollowView.getVisibility() != View.VISIBLE || followAnimating) {
            return;
        }
        cancelAnimations();
        followAnimating = true;
        // Alpha goes from 1 to 0 over FADE_DURATION. At its end the button turns INVISIBLE, so it
        // keeps its space while the slide covers it.
        alphaAnimator = ObjectAnimator.ofFloat(mPickerFollowView, View.ALPHA, 1, 0);
        alphaAnimator.setDuration(FADE_DURATION);
        alphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animation) {
                if (mPickerFollowView.getVisibility() == View.VISIBLE) {
                    mPickerFollowView.setVisibility(View.INVISIBLE);
                }
            }
        });
        alphaAnimator.start();
        // The background's right margin grows from 0 to the button's left margin plus its width;
        // for example, 8 + 60 gives 0 to 68 px. The background thus pulls back from the button's
        // area.
        widthAnimator = ValueAnimator.ofInt(0, UiHelper.dimenPixelOffset(R.dimen.picker_follow_left_margin) + UiHelper.dimenPixelOffset(R.dimen.picker_follow_width));
        widthAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        widthAnimator.setDuration(SLIDE_DURATION);
        widthAnimator.setStartDelay(FADE_DELAY);
        widthAnimator.addUpdateListener(this::onWidthAnimationUpdate);
        widthAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animation) {
                // Only now is the button removed from layout and the margin reset to 0. Passing
                // true skips the width recompute.
                hideFollowButton(true);
                followAnimating = false;
            }

            @Override
            public final void onAnimationCancel(Animator animation) {
                // The guard is cleared on cancel as well; Animator then also calls onAnimationEnd.
                super.onAnimationCancel(animation);
                followAnimating = false;
            }
        });
        widthAnimator.start();
    }

    private void startFollowWidthAnimation() {
        widthAnimator = ValueAnimator.ofInt(0, UiHelper.dimenPixelOffset(R.dimen.picker_follow_left_margin) + UiHelper.dimenPixelOffset(R.dimen.picker_follow_width));
        widthAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        widthAnimator.setDuration(SLIDE_DURATION);
        widthAnimator.setStartDelay(FADE_DELAY);
        widthAnimator.addUpdateListener(this::onWidthAnimationUpdate);
        widthAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animation) {
                hideFollowButton(true);
                followAnimating = false;
            }

            @Override
            public final void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                followAnimating = false;
            }
        });
        widthAnimator.start();
    }

    /**
     * widthAnimator 的更新回调
     */
    private void onWidthAnimationUpdate(ValueAnimator animation) {
        // The animated value is an Integer because the animator was built with ofInt.
        setTipsBackgroundMargin((Integer) animation.getAnimatedValue());
    }

    /**
     * 动画移除
     */
    private void cancelAnimations() {
        // Clears the guard first, then cancels and drops each animator so its listeners run now
        // and not against a later state.
        followAnimating = false;
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
            alphaAnimator = null;
        }
        if (widthAnimator != null) {
            widthAnimator.cancel();
            widthAnimator = null;
        }
    }

    private void requestFollow(User pickUser) {
        // Ignored while the hide animation runs, which also stops repeated clicks from sending
        // more requests.
        if (followAnimating) {
            return;
        }
        // followUser is reached only as the callback passed to LoginHelper.login.
        LoginHelper.login(getContext(), () -> followUser(pickUser), "OTHERS");
    }

    /**
     * 内部实际请求关注用户接口，调用时要求已经处于登录状态
     */
    private void followUser(User pickUser) {
        // Skipped if the user is already followed or requested.
        if (!pickUser.isFollowingOrFollowRequesting()) {
            // The button starts hiding before the request returns; onFailure shows it again.
            hideFollowAnimated();
            FollowRequestHelper.requestFollow(pickUser.userId, 1, StatParamsFactory.getExtraParams(feedInfo), new RequestCallback<FollowResponse>() {
                @Override
                public final void onSuccess(FollowResponse response) {
                    LoadingHelper.hideLoading();
                    ToastHelper.showToast(R.string.follow_success);
                    // The success toast is shown for any response, but only a result of 1 stores
                    // the new relation. notifyChanged then reaches checkPicker through the user
                    // subscription, where hideFollowAnimated returns early because the button is
                    // already hiding or gone.
                    if (response.result == 1) {
                        pickUser.mRelation = response.relation;
                        pickUser.notifyChanged();
                    }
                }

                @Override
                public final void onFailure() {
                    ToastHelper.showToast(R.string.follow_fail);
                    // Restores the button and cancels any hide still running.
                    showFollowButton(pickUser);
                }
            });
        }
    }

    /**
     * The params are set back on the view so the new margin is laid out again.
     */
    final void setTipsBackgroundMargin(int rightMargin) {
        ViewGroup.MarginLayoutParams lyp = (ViewGroup.MarginLayoutParams) mPickerTipsBackground.getLayoutParams();
        lyp.rightMargin = rightMargin;
        mPickerTipsBackground.setLayoutParams(lyp);
    }

    /**
     * 设置最大宽度
     */
    private void updateContentMaxWidth(int maxWidth) {
        // minus name/label text content padding
        if (CollectionUtils.isEmpty(feedInfo.pickers) || feedInfo.photoRelation == null || feedInfo.pickers.get(0).isFollowingOrFollowRequesting()) {
            // No follow button is expected here, so only the row paddings are subtracted.
            maxWidth -= UiHelper.dimenPixelOffset(R.dimen.detail_left_padding);
            maxWidth -= UiHelper.dimenPixelOffset(R.dimen.detail_big_marquee_text_padding_left);
            maxWidth -= UiHelper.dimenPixelOffset(R.dimen.detail_pick_padding_right);
        } else {
            maxWidth -= UiHelper.dimenPixelOffset(R.dimen.detail_left_padding);
            maxWidth -= UiHelper.dimenPixelOffset(R.dimen.detail_big_marquee_text_padding_left);
            maxWidth -= UiHelper.dimenPixelOffset(R.dimen.detail_pick_padding_right);

            // The follow button's width and left margin are reserved only while a picker exists
            // who is not yet followed.
            maxWidth -= UiHelper.dimenPixelOffset(R.dimen.picker_follow_width);
            maxWidth -= UiHelper.dimenPixelOffset(R.dimen.picker_follow_left_margin);
        }
        // minus the picked label width
        if (!CollectionUtils.isEmpty(feedInfo.pickers)) {
            // The label width is truncated to int, scaled by 1.1 and narrowed back by the compound
            // assignment. For example, 600 minus paddings 16, 8 and 8, minus button 60 and margin
            // 8, is 500; a 40 px label then costs 44, leaving 456.
            maxWidth -= (int) ViewUtils.measureTextWidth(mPickedView.getText().toString(), mPickedView.getTextSize()) * 1.1f;
        }
        mPickerTipsContent.setMaxWidth(maxWidth);
    }

    //绑定头像和昵称到对应的点击事件
    final void bindAvatarClicks() {
        // Listeners are cleared first, so no view keeps a click target from a previous picker.
        mAvatarView.setOnClickListener(null);
        mPickerTipsContent.setOnClickListener(null);

        if (!CollectionUtils.isEmpty(feedInfo.pickers)) {
            User pickUser = feedInfo.pickers.get(0);
            PlaceholderBinder.setImageWithPlaceholder(mAvatarView, pickUser.avatars, false);
            mAvatarView.setOnClickListener(v -> onPickerHeadClick(pickUser));
            mPickerTipsContent.setOnClickListener(v -> onPickerNicknameClick(pickUser));
        } else {
            mAvatarView.setOnClickListener(null);
            mPickerTipsContent.setOnClickListener(null);
            // Clearing the controller removes any avatar left from an earlier picker.
            mAvatarView.setController(null);
        }
    }

    /**
     * Head and nickname clicks open the same profile and differ only in the event name they log.
     */
    final void onPickerHeadClick(User pickUser) {
        DetailStatLogger.logPickerEvent(feedInfo, "CLICK_PICKER_HEAD");
        ProfileNavigator.openUserProfile(getContext(), pickUser);
    }

    final void onPickerNicknameClick(User pickUser) {
        DetailStatLogger.logPickerEvent(feedInfo, "CLICK_PICKER_NICKNAME");
        ProfileNavigator.openUserProfile(getContext(), pickUser);
    }
}
