/*
 * On bind, sets a click handler on the profile icon that logs CLICK_PROFILE_HEAD. If the current
 * user is logged in, the handler opens MyProfileActivity for that user. Otherwise it starts login
 * with a ProfileClickRunnable, which opens the profile afterwards with no transition animation.
 */
package com.kwai.dracarys.home.presenter;

import android.view.View;

import butterknife.BindView;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.passport.loginguard.LoginHelper;
import com.kwai.dracarys.profile.MyProfileActivity;
import com.kwai.dracarys.analytics.KanasLogger;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.velbeno.gifshow.widget.SafeClickListener;

public class HomeMinePresenter extends PresenterBase {
    @BindView(R.id.home_mine_icon)
    View mHomeMineIcon;

    @Override
    protected final void onBind() {
        super.onBind();
        this.mHomeMineIcon.setOnClickListener(new SafeClickListener() {
            @Override
            public final void doClick(View view) {
                KanasLogger.addTaskEventDefault("CLICK_PROFILE_HEAD", null);
                // The login state is read at click time, so a user who logs in elsewhere skips the
                // login step on later clicks.
                if(KwaiApp.currentUser.isLogin()) {
                    // Without an activity the click does nothing after logging.
                    if(HomeMinePresenter.this.getActivity() != null) {
                        // This path does not call overridePendingTransition, so the default
                        // animation plays, unlike the path taken after login.
                        HomeMinePresenter.this.getActivity().startActivity(MyProfileActivity.buildIntent(HomeMinePresenter.this.getActivity(), KwaiApp.currentUser.getProfileUser()));
                    }
                }
                else {
                    // Opens the profile once the login has finished.
                    LoginHelper.login(HomeMinePresenter.this.getActivity(), new ProfileClickRunnable(HomeMinePresenter.this), "MYHEAD");
                }
            }

            // Does the same steps as ProfileClickRunnable.run, including the zero-duration
            // transition.
            private void openProfileDirectly() {
                if(HomeMinePresenter.this.getActivity() != null) {
                    HomeMinePresenter.this.getActivity().startActivity(MyProfileActivity.buildIntent(HomeMinePresenter.this.getActivity(), KwaiApp.currentUser.getProfileUser()));
                    HomeMinePresenter.this.getActivity().overridePendingTransition(0, 0);
                }
            }
        });
    }
}
