/*
 * Drives the SMS verification-code step: it checks the stored phone and typed code before handing
 * them to a subclass's submitPhoneCode, requests fresh codes through PassportHelper, and runs a
 * 60-second countdown that keeps the send button disabled. The attached view is nullable, so every
 * UI update is skipped once it is gone. Each request's Disposable goes into one shared
 * CompositeDisposable. startCountdown records the phone that later submissions use. destroy
 * detaches the view, cancels pending requests and stops the timer.
 */
package com.kwai.dracarys.passport.sms;

import android.text.TextUtils;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.passport.PassportHelper;
import com.kwai.dracarys.passport.error.ErrorHandler;
import com.kwai.dracarys.widget.PreciseCountdown;
import com.kwai.kanas.Kanas;
import com.kwai.middleware.login.model.EmptyResponse;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class PhoneSmsCodePresenter {
    /**
     * Countdown length in milliseconds; with the 1000 ms tick below, the label counts down roughly
     * from 60 to 0 seconds.
     */
    private static final long SMS_INTERVAL_TIME = 60000L;
    public static final Companion Companion = new Companion();
    String phone;
    @Nullable
    PhoneSmsCodeView view;
    final CompositeDisposable disposables = new CompositeDisposable();
    ResentCountdown countdownTimer;

    private final class ResentCountdown extends PreciseCountdown {
        public ResentCountdown() {
            super(PhoneSmsCodePresenter.SMS_INTERVAL_TIME, 1000);
        }

        @Override
        public final void onTick(long timeLeft) {
            PhoneSmsCodeView view = PhoneSmsCodePresenter.this.getView();
            if (view != null) {
                // Integer division truncates, so 59500 ms left shows as 59 and 999 ms shows as 0.
                String string = KwaiApp.getAppContext().getString(R.string.format_sms_code_sent_time, new Object[]{Integer.valueOf((int) (timeLeft / 1000))});
                Intrinsics.checkExpressionValueIsNotNull(string, "KwaiApp.getAppContext()\n\u2026timeLeft / 1000).toInt())");
                view.updateSmsSendText(string);
            }
        }

        @Override
        public final void onFinished() {
            PhoneSmsCodeView view = PhoneSmsCodePresenter.this.getView();
            if (view != null) {
                view.updateSmsSendBtnState(true);
                String string = KwaiApp.getAppContext().getString(R.string.string_get_sms_code);
                Intrinsics.checkExpressionValueIsNotNull(string, "KwaiApp.getAppContext()\n\u2026ring.string_get_sms_code)");
                view.updateSmsSendText(string);
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }

    @NotNull
    public abstract Disposable submitPhoneCode(@NotNull String phone, @NotNull String code);

    protected final void setView(@Nullable PhoneSmsCodeView phoneSmsCodeView) {
        this.view = phoneSmsCodeView;
    }

    @Nullable
    protected final PhoneSmsCodeView getView() {
        return this.view;
    }

    /**
     * Saves the phone for submitSmsCode, disables the button and starts a new countdown.
     */
    void startCountdown(@Nullable String phone) {
        this.phone = phone;
        PhoneSmsCodeView view = this.view;
        if (view != null) {
            view.updateSmsSendBtnState(false);
        }
        this.countdownTimer = new ResentCountdown();
        ResentCountdown resentCountdown = this.countdownTimer;
        if (resentCountdown != null) {
            resentCountdown.start();
        }
    }

    void setCodeView(@NotNull PhoneSmsCodeView view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        this.view = view;
    }

    /**
     * Cancels every in-flight submit or resend subscription and stops the timer, so no further
     * results or ticks reach a screen that is going away.
     */
    void destroy() {
        PhoneSmsCodeView phoneSmsCodeView = null;
        view = phoneSmsCodeView;
        this.disposables.clear();
        ResentCountdown resentCountdown = this.countdownTimer;
        if (resentCountdown != null) {
            resentCountdown.dispose();
        }
    }

    /**
     * The confirm click is reported before validation, so failed attempts are counted too. The
     * phone is checked first, then the code. With no view attached, nothing is submitted.
     */
    void submitSmsCode(@NotNull String code) {
        Intrinsics.checkParameterIsNotNull(code, "code");
        reportConfirmClick();
        if (TextUtils.isEmpty(this.phone)) {
            PhoneSmsCodeView view = this.view;
            if (view != null) {
                view.showToastRes(R.string.string_phone_error);
            }
        } else if (TextUtils.isEmpty(code)) {
            PhoneSmsCodeView view2 = this.view;
            if (view2 != null) {
                view2.showToastRes(R.string.string_input_sms_hint);
            }
        } else {
            PhoneSmsCodeView view3 = this.view;
            if (view3 != null) {
                view3.showLoading();
                CompositeDisposable compositeDisposable = this.disposables;
                String str = this.phone;
                if (str == null) {
                    Intrinsics.throwNpe();
                }
                // Tracked so that destroy can cancel the subclass's request.
                compositeDisposable.add(submitPhoneCode(str, code));
            }
        }
    }

    /**
     * Uses the number passed in, not the stored phone. The request is made only while a view is
     * attached.
     */
    public final void resendSmsCode(@Nullable String phoneNumber) {
        PhoneSmsCodeView view = this.view;
        if (view != null) {
            if (TextUtils.isEmpty(phoneNumber)) {
                view.showToastRes(R.string.error_should_input_phone);
            } else {
                view.showLoading();
                CompositeDisposable compositeDisposable = this.disposables;
                PassportHelper passportHelper = PassportHelper.INSTANCE;
                if (phoneNumber == null) {
                    Intrinsics.throwNpe();
                }
                // The success and error consumers keep the view that was attached at this moment.
                // The subscription is added to disposables so that destroy can cancel it.
                compositeDisposable.add(passportHelper.requestSmsCode(288, "+86", phoneNumber).subscribe(new ResendSmsCodeConsumer(view, this, phoneNumber), new ResendSmsCodeErrorConsumer(view)));
            }
        }
        // Runs on every call, even when the input was empty or no view was attached.
        reportGetSmsCode();
    }

    private static void reportGetSmsCode() {
        Kanas.get().addTaskEvent("CLICK_GET_VERIFICATION_CODE");
    }

    static void reportConfirmClick() {
        Kanas.get().addTaskEvent("CLICK_COMFIRM_BUTTON");
    }

    // On a successful resend, restarts the countdown that blocks the send button.
    static final class ResendSmsCodeConsumer implements Consumer<EmptyResponse> {
        final PhoneSmsCodeView view;
        final PhoneSmsCodePresenter presenter;
        final String phone;

        ResendSmsCodeConsumer(PhoneSmsCodeView view, PhoneSmsCodePresenter presenter, String phone) {
            this.view = view;
            this.presenter = presenter;
            this.phone = phone;
        }

        @Override
        public final void accept(EmptyResponse response) {
            view.hideLoading();
            view.updateSmsSendBtnState(false);
            // Disposing the running countdown first stops two timers from writing to the same
            // label.
            ResentCountdown oldCountdown = presenter.countdownTimer;
            if (oldCountdown != null) {
                oldCountdown.dispose();
            }
            presenter.countdownTimer = presenter.new ResentCountdown();
            ResentCountdown newCountdown = presenter.countdownTimer;
            if (newCountdown != null) {
                newCountdown.start();
            }
        }
    }

    /**
     * On failure, only hides the loading state and passes the error on to ErrorHandler. The send
     * button state and any running countdown are left unchanged.
     */
    static final class ResendSmsCodeErrorConsumer implements Consumer<Throwable> {
        final PhoneSmsCodeView view;

        ResendSmsCodeErrorConsumer(PhoneSmsCodeView view) {
            this.view = view;
        }

        @Override
        public final void accept(Throwable throwable) {
            view.hideLoading();
            ErrorHandler.handleError(throwable);
        }
    }
}
