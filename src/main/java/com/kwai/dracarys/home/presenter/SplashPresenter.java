/*
 * Shows a splash frame over the home screen that swallows touches, and hides it after a delay set
 * on bind: 1000 ms when the app context needs a long splash, otherwise 200 ms. Hiding fades the
 * frame to View.GONE (8) over 400 ms, then posts SplashDoneEvent. A HomeHelper event delivered on
 * the main thread cancels the pending hide and hides at once. The presenter registers with the
 * default EventBus on bind and unregisters on destroy.
 */
package com.kwai.dracarys.home.presenter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import butterknife.BindView;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.home.HomeHelper;
import com.kwai.dracarys.home.event.SplashDoneEvent;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.velbeno.utility.AnimUtil;
import com.velbeno.utility.ThreadUtil;
import com.velbeno.utility.anim.SimpleAnimationListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashPresenter extends PresenterBase {
    /**
     * One instance is used both for the delayed post and for the immediate run, so removeCallbacks
     * can cancel the pending post.
     */
    private final Runnable hideSplashRunnable = new Runnable() {
        @Override
        public final void run() {
            AnimUtil.animateVisibility(SplashPresenter.this.mSplashView, 8, 400L, new SimpleAnimationListener() {
                @Override
                public final void onAnimationEnd(Animation animation) {
                    // Sets GONE again once the animation has ended, then posts the completion
                    // event.
                    SplashPresenter.this.mSplashView.setVisibility(8);
                    EventBus.getDefault().post(new SplashDoneEvent());
                }
            });
        }
    };
    @BindView(R.id.center_logo)
    ImageView mCenterLogo;
    @BindView(R.id.splash_frame)
    View mSplashView;

    @Override
    @SuppressLint(value={"ClickableViewAccessibility"})
    protected final void onCreate() {
        super.onCreate();
        // The splash consumes all touches so nothing beneath it reacts.
        this.mSplashView.setOnTouchListener(ConsumeTouchListener.NO_OP_TOUCH_LISTENER);
    }

    @Override
    protected final void onBind() {
        super.onBind();
        // EventBus throws if the same subscriber registers twice, so a second bind skips
        // registration.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // A new delayed hide is posted on every bind.
        ThreadUtil.postDelayed(this.hideSplashRunnable, KwaiApp.getAppContext().needsLongSplash() ? 1000L : 200L);
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)) {
            // The check avoids unregistering a presenter that is not registered.
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HomeHelper event) {
        // Removing the pending post first keeps the delayed run from starting a second fade and
        // posting a second SplashDoneEvent.
        ThreadUtil.removeCallbacks(this.hideSplashRunnable);
        this.hideSplashRunnable.run();
    }
}
