/*
 * Drives the follow button in a user profile header: it shows the relation to the displayed user,
 * sends follow or unfollow requests on click, and reports when the button scrolls up under the top
 * bar. onCreate disables the button with a loading label. onBind registers a relation listener and
 * a scroll listener in shared sets and subscribes to mUser's changes, and onUnbind removes both
 * listeners. Request callbacks repaint the button, store the new relation in mUser and call
 * fireSync. mUser.mRelation decides the look: 1 is followed, 2 is mutual, and any other value is
 * not followed.
 */
package com.kwai.dracarys.profile.presenter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kuaishou.android.toast.ToastHelper;
import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.analytics.KanasLogger;
import com.kwai.dracarys.passport.loginguard.LoginHelper;
import com.kwai.dracarys.profile.ProfileLogger;
import com.kwai.dracarys.profile.ProfileState;
import com.kwai.dracarys.profile.helper.FollowRequestHelper;
import com.kwai.dracarys.profile.helper.RequestCallback;
import com.kwai.dracarys.profile.model.UserInfo;
import com.kwai.dracarys.profile.view.UserProfileView;
import com.kwai.dracarys.user.User;
import com.kwai.middleware.artorias.db.entity.ContactEntity;
import com.kwai.middleware.relation.model.FollowResponse;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.smile.inject.api.member.Reference;
import com.velbeno.gifshow.activity.BaseActivity;
import com.velbeno.gifshow.dialog.UiHelper;

import java.util.Set;

public class UserProfileHeaderFollowPresenter extends PresenterBase {

    @BindView(R.id.profile_header_button)
    TextView mFollowBtn;

    User mUser;
    Set<UserProfileView> relationListeners;
    ProfileState profileState;
    /**
     * Supplies the on-screen Y value that, plus actionBarHeight, gives the line at which the
     * button counts as stuck under the top bar.
     */
    Reference<Integer> screenHeightSupplier;

    /**
     * Reused buffer for getLocationOnScreen. Index 1 holds the button's top Y on screen.
     */
    private int[] headerLocation = new int[2];
    private int actionBarHeight;
    /**
     * Last state sent on loadStateSubject, so each crossing emits once instead of on every scroll
     * event.
     */
    private boolean headerStuck;

    /**
     * Added to the shared relationListeners set while bound. Only showUserInfo acts: it copies the
     * loaded relation into mUser and then repaints the button.
     */
    private UserProfileView relationListener = new UserProfileView() {
        @Override
        public final void showUserInfo(UserInfo userInfo) {
            mUser.mRelation = userInfo.mUser.mRelation;
            updateFollowButton();
        }

        @Override
        public final void onLoadStart() {
            // do nothing
        }

        @Override
        public final void onLoadEnd() {
            // do nothing
        }
    };

    /**
     * Registered in profileState.scrollListeners while bound, so each scroll step rechecks the
     * button's position.
     */
    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            updateHeaderSticky();
        }
    };

    @Override
    protected final void onCreate() {
        super.onCreate();
        // The button stays disabled with a loading label until the first relation update calls
        // updateFollowButton, which re-enables it.
        mFollowBtn.setEnabled(false);
        mFollowBtn.setText("正在加载");
        actionBarHeight = UiHelper.dimenPixelOffset(R.dimen.profile_action_bar_height);
    }

    @Override
    protected final void onBind() {
        super.onBind();
        relationListeners.add(relationListener);
        // Both listeners go into sets held by other objects. onUnbind must remove these same
        // instances, or they would keep calling into this presenter after unbinding.
        profileState.scrollListeners.add(mScrollListener);

        if (getActivity() instanceof BaseActivity) {
            // lifecycle() exists only on BaseActivity, so mUser syncing is started only when the
            // host is one.
            mUser.startSyncWithActivity(((BaseActivity) getActivity()).lifecycle());
        }
        addDisposable(mUser.observable().subscribe(ignore -> updateFollowButton()));
    }

    @Override
    protected final void onUnbind() {
        super.onUnbind();
        relationListeners.remove(relationListener);
        profileState.scrollListeners.remove(mScrollListener);
    }

    // Emits true once the button's bottom edge reaches the top bar area, false once it moves back below it.
    private void updateHeaderSticky() {
        mFollowBtn.getLocationOnScreen(headerLocation);
        final int height = mFollowBtn.getHeight();
        if (!headerStuck) {
            // Example: a button top of 150 and a height of 80 give a bottom edge of 230. With a
            // supplied value of 100 and an actionBarHeight of 140 the threshold is 240, so 230 <=
            // 240 marks the header stuck and emits true.
            if (headerLocation[1] + height <= screenHeightSupplier.get() + actionBarHeight) {
                profileState.loadStateSubject.onNext(true);
                headerStuck = true;
            }
        } else {
            if (headerLocation[1] + height >= screenHeightSupplier.get() + actionBarHeight) {
                profileState.loadStateSubject.onNext(false);
                headerStuck = false;
            }
        }
    }

    private void updateFollowButton() {
        mFollowBtn.setEnabled(true);
        if (mUser.mRelation == 1) {
            showFollowedState();
        } else if (mUser.mRelation == 2) {
            showFollowEachOtherState();
        } else {
            // Relation 0, relation 3 and any value not listed above all get the not-followed look.
            showUnfollowState();
        }
    }

    final void showFollowedState() {
        mFollowBtn.setBackgroundResource(R.drawable.profile_header_button_background);
        mFollowBtn.setText(R.string.followed);
        mFollowBtn.setTextColor(getResources().getColor(R.color.text_white_color_pressed_alpha_50));
    }

    final void showUnfollowState() {
        mFollowBtn.setBackgroundResource(R.drawable.profile_header_un_follow_btn_background);
        mFollowBtn.setText(R.string.not_follow);
        mFollowBtn.setTextColor(getResources().getColor(R.color.relation_unfollow_color));
    }

    final void showFollowEachOtherState() {
        mFollowBtn.setBackgroundResource(R.drawable.profile_header_button_background);
        mFollowBtn.setText(R.string.follow_each);
        mFollowBtn.setTextColor(getResources().getColor(R.color.text_white_color_pressed_alpha_50));
    }

    private void requestFollow() {
        /* **********************
         *
         * 在这里调用 Follow API
         *
         ************************/
        FollowRequestHelper.followUserById(mUser.userId, 0, new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                FollowResponse FollowResponse = (FollowResponse)result;
                // Only a result of 1 counts. Any other result changes nothing and shows no toast.
                if (FollowResponse.result == 1) {
                    if (FollowResponse.relation == 2) {
                        showFollowEachOtherState();
                    } else if (FollowResponse.relation == 1) {
                        showFollowedState();
                    }
                    // A relation other than 1 or 2 leaves the button as it was but is still stored
                    // in mUser.
                    mUser.mRelation = FollowResponse.relation;
                    mUser.fireSync();
                }
            }

            @Override
            public void onFailure() {
                ToastHelper.show(getString(R.string.follow_fail));
            }
        });
    }

    private void unfollowUser() {

        //UnFollow API
        FollowRequestHelper.queryFollowStatus(mUser.userId, mUser.mRelation, new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                ContactEntity contactEntity = (ContactEntity)result;
                // The relation comes from the returned ContactEntity, but the button is repainted
                // as not followed whatever that relation is.
                mUser.mRelation = contactEntity.getRelation();
                showUnfollowState();
                mUser.fireSync();
            }

            @Override
            public void onFailure() {
                ToastHelper.show(getString(R.string.operate_failed));
            }
        });
    }

    void followUser() {
        //Follow API
        FollowRequestHelper.followUserById(mUser.userId, 0, new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                FollowResponse FollowResponse = (FollowResponse)result;
                if (FollowResponse.result == 1) {
                    if (FollowResponse.relation == 2) {
                        showFollowEachOtherState();
                    } else if (FollowResponse.relation == 1) {
                        showFollowedState();
                    }
                    mUser.mRelation = FollowResponse.relation;
                    mUser.fireSync();
                }
            }

            @Override
            public void onFailure() {
                ToastHelper.show(getString(R.string.follow_fail));
            }
        });
    }

    @OnClick(R.id.profile_header_button)
    void onFollowBtnClick(View view) {
        // Relation 0 or 3 takes the follow path. Every other value, including 1 and 2, starts an
        // unfollow request.
        if (mUser.mRelation != 0 && mUser.mRelation != 3) {
            // unfollow button click log
            int status = mUser.mRelation;
            Bundle bundle = new Bundle();
            // Status 1 logs as followed. Any other value reaching here, normally 2, logs as
            // followEachOther.
            String statusStr = status == 1 ? "followed" : "followEachOther";
            bundle.putString("status", statusStr);
            KanasLogger.addTaskEventDefault("CLICK_UN_FOLLOW_BUTTON", bundle);
            unfollowUser();
        } else {
            // follow button click log
            ProfileLogger.logFollowButtonClick("notop");
            // Unlike unfollowing, following goes through checkLoginAndRun, which is given a
            // runnable wrapping this presenter and the FOLLOW tag.
            LoginHelper.checkLoginAndRun(getActivity(), new FollowUserRunnable(this), "FOLLOW");
        }
    }

}
