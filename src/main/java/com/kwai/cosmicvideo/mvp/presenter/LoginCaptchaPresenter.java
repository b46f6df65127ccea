/*
 * Runs a one-minute CountDownTimer for the resend label: each tick writes the remaining whole
 * seconds to the view, and the finish enables resend. Starting again cancels the running timer
 * first, and detachView cancels it so no tick reaches a detached view.
 */
package com.kwai.cosmicvideo.mvp.presenter;

import android.os.CountDownTimer;

import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.mvp.view.LoginCaptchaView;
import com.kwai.cosmicvideo.util.ColorUtils;

/** The code page: after each send, "resend" waits 60 seconds. */
public class LoginCaptchaPresenter extends BasePresenter<LoginCaptchaView> {
    static final long COUNTDOWN_MS = 60000L;
    public String phoneNumber;
    private CountDownTimer countDownTimer;

    public void startCountdown() {
        // Without this, two timers would write the label at once.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(COUNTDOWN_MS, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (view != null) {
                    // Rounds up: 59,001 ms left gives (59001+999)/1000 = 60, and 59,000 ms gives
                    // 59.
                    view.setResendText(ColorUtils.format(R.string.resend_countdown, (millisUntilFinished + 999) / 1000));
                }
            }

            @Override
            public void onFinish() {
                if (view != null) {
                    view.setResendEnabled(true);
                }
            }
        }.start();
    }

    @Override
    public void detachView() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.detachView();
    }
}
