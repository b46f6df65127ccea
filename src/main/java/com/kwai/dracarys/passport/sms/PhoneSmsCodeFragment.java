package com.kwai.dracarys.passport.sms;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.kuaishou.android.toast.ToastHelper;
import com.kwai.cosmicvideo.R;

/**
 * Asks for the SMS code just sent to the phone in the arguments: the code field, confirm, and
 * resend once the 60 s countdown is over. Subclasses say what the code is for (createPresenter)
 * and what follows a submission.
 */
public abstract class PhoneSmsCodeFragment extends Fragment implements PhoneSmsCodeView {
    private static final String ARG_PHONE = "phone";
    private PhoneSmsCodePresenter presenter;
    private TextView resend;
    private View loading;

    public abstract PhoneSmsCodePresenter createPresenter();

    public PhoneSmsCodeFragment withArgs(String phone) {
        Bundle args = new Bundle();
        args.putString(ARG_PHONE, phone);
        setArguments(args);
        return this;
    }

    public String getPhone() {
        return getArguments() == null ? null : getArguments().getString(ARG_PHONE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_phone_sms_code, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String phone = getPhone();
        ((TextView) view.findViewById(R.id.sms_phone)).setText(getString(R.string.format_sms_code_sent_to, phone));
        EditText code = view.findViewById(R.id.sms_code_input);
        resend = view.findViewById(R.id.sms_resend);
        loading = view.findViewById(R.id.sms_loading);
        presenter = createPresenter();
        presenter.setCodeView(this);
        resend.setOnClickListener(v -> presenter.resendSmsCode(phone));
        view.findViewById(R.id.sms_confirm).setOnClickListener(v -> presenter.submitSmsCode(code.getText().toString().trim()));
        // The code was sent before this step opened, so the resend waits from now on.
        presenter.startCountdown(phone);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.destroy();
    }

    protected void doSubmitSuccess() {
    }

    protected void doSubmitFailed(String message) {
    }

    @Override
    public void onSubmitSuccess() {
        doSubmitSuccess();
    }

    @Override
    public void onSubmitFailed(String message) {
        doSubmitFailed(message);
    }

    @Override
    public void showLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loading.setVisibility(View.GONE);
    }

    @Override
    public void showToastRes(int messageRes) {
        ToastHelper.showToast(messageRes);
    }

    @Override
    public void updateSmsSendText(String text) {
        resend.setText(text);
    }

    @Override
    public void updateSmsSendBtnState(boolean enabled) {
        resend.setEnabled(enabled);
    }
}
