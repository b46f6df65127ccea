/*
 * Runs the captcha step of phone login: it shows which number the code went to, disables resend
 * while the presenter counts down, and lets the user resend the code or log in once the input view
 * reports a complete captcha. Both requests go through the account API service, map the response
 * with ResponseMapper and hand success and failure to callbacks that are given the presenter. The
 * phone number must arrive in the arguments set by newInstance.
 */
package com.kwai.cosmicvideo.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kuaishou.protobuf.log.cosmicvideo.element.nano.ClientElement;
import com.kuaishou.protobuf.log.event.nano.ClientEvent;
import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.mvp.presenter.CaptchaSendErrorHandler;
import com.kwai.cosmicvideo.mvp.presenter.CaptchaSendSuccessCallback;
import com.kwai.cosmicvideo.mvp.presenter.LoginCaptchaPresenter;
import com.kwai.cosmicvideo.mvp.presenter.LoginErrorHandler;
import com.kwai.cosmicvideo.mvp.presenter.LoginSuccessCallback;
import com.kwai.cosmicvideo.mvp.view.LoginCaptchaView;
import com.kwai.cosmicvideo.util.ColorUtils;
import com.kwai.cosmicvideo.view.CaptchaInputView;
import com.kwai.cosmicvideo.view.CustomTextView;
import com.kwai.cosmicvideo.view.LoadingDialog;
import com.kwai.cosmicvideo.widget.ScrollViewEx;
import com.velbeno.gifshow.log.utils.GsonHolder;
import com.velbeno.retrofit.function.ResponseMapper;

public class LoginCaptchaFragment extends BaseViewFragment implements LoginCaptchaView {
    private Unbinder unbinder;
    private LoadingDialog progressDialog;
    @BindView(R.id.title_view)
    CustomTextView mTitleView;
    @BindView(R.id.captcha_input_view)
    CaptchaInputView mCaptchaInputView;
    @BindView(R.id.resend_captcha_view)
    CustomTextView mResendCaptchaView;
    @BindView(R.id.adjust_wrapper)
    ScrollViewEx mAdjustWrapper;
    @BindView(R.id.back_button)
    View mBackButton;
    LoginCaptchaPresenter presenter;

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.login_captcha_fragment, container, false);
        // Consuming every touch keeps it from reaching views beneath this fragment.
        rootView.setOnTouchListener((v, event) -> true);
        this.unbinder = ButterKnife.bind(this, rootView);
        if (this.presenter == null) {
            this.presenter = new LoginCaptchaPresenter();
        }
        // Attaching only when no view is attached keeps a repeated createView from attaching
        // twice.
        if (!this.presenter.isViewAttached()) {
            this.presenter.attachView(this);
        }
        Bundle arguments = getArguments();
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        ClientElement.ElementAction elementAction = new ClientElement.ElementAction();
        elementAction.action = 10;
        // The action is stored as the JSON text of an ElementAction, and the event is logged with
        // a null second argument.
        elementPackage.action = GsonHolder.GSON.toJson(elementAction);
        CosmicVideoApp.getLogger().logElementEvent(elementPackage, null);
        this.presenter.phoneNumber = arguments.getString("phoneNum");
        // The number is stored on the presenter before showSendTarget and before either listener
        // can send it with a request.
        this.presenter.view.showSendTarget(this.presenter.phoneNumber);
        this.presenter.view.setResendEnabled(false);
        this.presenter.startCountdown();
        this.mBackButton.setOnClickListener(v -> getActivity().finish());
        this.mResendCaptchaView.setOnClickListener(v -> {
            LoginCaptchaPresenter loginCaptchaPresenter = this.presenter;
            // Resend is disabled before the request, so the label takes no further taps while this
            // one is pending; the type 29 and the "+86" prefix are passed as they stand.
            loginCaptchaPresenter.view.setResendEnabled(false);
            CosmicVideoApp.getAccountApiService().getCaptcha(29, "+86", loginCaptchaPresenter.phoneNumber, null).map(new ResponseMapper<>()).subscribe(new CaptchaSendSuccessCallback(loginCaptchaPresenter), new CaptchaSendErrorHandler(loginCaptchaPresenter));
        });
        this.mCaptchaInputView.setOnCaptchaInputCompleteListener(captcha -> {
            LoginCaptchaPresenter loginCaptchaPresenter = this.presenter;
            // The progress dialog is shown before the login request, with the logging_in text from
            // the resources.
            loginCaptchaPresenter.view.showProgressDialog(loginCaptchaPresenter.view.getContext().getResources().getString(R.string.logging_in));
            CosmicVideoApp.getAccountApiService().login("cosmic.api", loginCaptchaPresenter.phoneNumber, "+86", captcha, null).map(new ResponseMapper<>()).subscribe(new LoginSuccessCallback(loginCaptchaPresenter), new LoginErrorHandler(loginCaptchaPresenter));
        });
        return rootView;
    }

    @Override
    public final void showSendTarget(String target) {
        this.mTitleView.setText(ColorUtils.format(R.string.captcha_send_to, target));
    }

    @Override
    public final void setResendText(String text) {
        this.mResendCaptchaView.setText(text);
    }

    @Override
    public final void setResendEnabled(boolean enabled) {
        this.mResendCaptchaView.setEnabled(enabled);
        // -1 is opaque white as an ARGB int; a disabled label is grey.
        this.mResendCaptchaView.setTextColor(enabled ? -1 : Color.parseColor("#575757"));
        // Only enabling resets the text to resend_captcha; while disabled the label keeps whatever
        // setResendText last wrote.
        if (enabled) {
            this.mResendCaptchaView.setText(R.string.resend_captcha);
        }
    }

    @Override
    public final void showProgressDialog(String message) {
        // A new dialog is made only when none is showing, so repeated calls do not stack dialogs;
        // the reference is kept for dismissProgressDialog.
        if (this.progressDialog == null || !this.progressDialog.isShowing()) {
            this.progressDialog = LoadingDialog.show(getActivity(), message, true);
        }
    }

    @Override
    public final void dismissProgressDialog() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        CaptchaInputView captchaInputView = this.mCaptchaInputView;
        // The captcha input's focused field is disabled and loses its key and text listeners here,
        // before unbind sets mCaptchaInputView to null.
        if (captchaInputView.focusedEditText != null) {
            captchaInputView.focusedEditText.setEnabled(false);
            captchaInputView.focusedEditText.setOnKeyListener(null);
            if (captchaInputView.textWatcher != null) {
                captchaInputView.focusedEditText.removeTextChangedListener(captchaInputView.textWatcher);
            }
        }
        this.presenter.detachView();
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }
    }

    /**
     * Builds the fragment with the phone number under the "phoneNum" key that createView reads.
     */
    public static LoginCaptchaFragment newInstance(String phoneNumber) {
        LoginCaptchaFragment fragment = new LoginCaptchaFragment();
        Bundle bundle = new Bundle();
        bundle.putString("phoneNum", phoneNumber);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final void closePage() {
        // Finishes the host activity, as the back button does.
        getActivity().finish();
    }
}
