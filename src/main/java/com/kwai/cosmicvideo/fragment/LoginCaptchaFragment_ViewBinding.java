/*
 * Binds the captcha screen's title, captcha input, resend label, scroll wrapper and back button
 * from the inflated layout onto a LoginCaptchaFragment, and releases them on unbind.
 */
package com.kwai.cosmicvideo.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.view.CaptchaInputView;
import com.kwai.cosmicvideo.view.CustomTextView;
import com.kwai.cosmicvideo.widget.ScrollViewEx;

public class LoginCaptchaFragment_ViewBinding implements Unbinder {
    private LoginCaptchaFragment target;

    public LoginCaptchaFragment_ViewBinding(LoginCaptchaFragment target, View source) {
        this.target = target;

        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", CustomTextView.class);
        target.mCaptchaInputView = Utils.findRequiredViewAsType(source, R.id.captcha_input_view, "field 'mCaptchaInputView'", CaptchaInputView.class);
        target.mResendCaptchaView = Utils.findRequiredViewAsType(source, R.id.resend_captcha_view, "field 'mResendCaptchaView'", CustomTextView.class);
        target.mAdjustWrapper = Utils.findRequiredViewAsType(source, R.id.adjust_wrapper, "field 'mAdjustWrapper'", ScrollViewEx.class);
        // The back button field is a plain View, so it is found without a type check, unlike the
        // four typed lookups above.
        target.mBackButton = Utils.findRequiredView(source, R.id.back_button, "field 'mBackButton'");
    }

    @Override
    public void unbind() {
        LoginCaptchaFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target here turns a second unbind into an IllegalStateException; the fragment's
        // onDestroyView calls unbind once, after it has finished with mCaptchaInputView.
        this.target = null;

        target.mTitleView = null;
        target.mCaptchaInputView = null;
        target.mResendCaptchaView = null;
        target.mAdjustWrapper = null;
        target.mBackButton = null;
    }
}
