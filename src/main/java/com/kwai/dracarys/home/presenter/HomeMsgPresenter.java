/*
 * Binds the home message icon: onBind sets the red dot once from hasUnreadNotify and installs a
 * click handler. Each tap is logged, then MessageClickRunnable runs at once for a signed-in user,
 * or is handed to LoginHelper.login when no user is signed in.
 */
package com.kwai.dracarys.home.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.analytics.KanasLogger;
import com.kwai.dracarys.detail.DetailStatLogger;
import com.kwai.dracarys.passport.loginguard.LoginHelper;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.velbeno.gifshow.widget.SafeClickListener;

/**
 * Opens the messages from the home message icon, after a login when no user is signed in. The red
 * dot shows while there is an unread notification.
 */
public class HomeMsgPresenter extends PresenterBase {
    DetailStatLogger detailLogger;
    @BindView(R.id.home_msg_icon)
    View mHomeMsgIcon;
    @BindView(R.id.msg_red_dot)
    View redDot;
    @BindView(R.id.home_msg_notify)
    TextView msgView;
    boolean hasUnreadNotify;

    @Override
    protected final void onBind() {
        super.onBind();
        // hasUnreadNotify is read only here, so a change to it after binding does not reach the
        // dot until the next bind.
        redDot.setVisibility(hasUnreadNotify ? View.VISIBLE : View.GONE);
        mHomeMsgIcon.setOnClickListener(new SafeClickListener() {
            @Override
            public final void doClick(View view) {
                // Logged before the login check, so taps by signed-out users are counted too.
                KanasLogger.addTaskEventDefault("CLICK_MESSAGE", null);
                if (KwaiApp.currentUser.isLogin()) {
                    new MessageClickRunnable(HomeMsgPresenter.this).run();
                } else {
                    LoginHelper.login(getActivity(), new MessageClickRunnable(HomeMsgPresenter.this), "MESSAGE");
                }
            }
        });
    }
}
