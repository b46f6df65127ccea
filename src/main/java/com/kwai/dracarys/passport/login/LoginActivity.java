/*
 * A LoginView driven by LoginPresenter. It binds its views, attaches itself to the presenter and
 * then calls create. From then on the presenter decides what to show through showLoginMethod or
 * showPhoneLoginMethod, showOtherMethods, navigateToVerify and showError. Login actions come from
 * the LoginMethod objects the presenter hands over and from the phone form's next button.
 * finishLogin closes the screen with RESULT_OK, while closing it any other way leaves the result
 * unset.
 */
package com.kwai.dracarys.passport.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kuaishou.android.toast.ToastHelper;
import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.analytics.KeyProvider;
import com.kwai.dracarys.passport.login.method.LoginMethod;
import com.kwai.dracarys.passport.login.method.PhoneLoginMethod;
import com.velbeno.gifshow.activity.BaseActivity;

import java.util.List;
import java.util.UUID;

/**
 * The login screen: the preferred login method (the phone form, one-key login or a third-party
 * app), the other methods below it, then the SMS code step. It finishes with RESULT_OK once
 * someone is logged in; the "source" extra names the prompt that opened it.
 */
public class LoginActivity extends BaseActivity implements LoginView, KeyProvider {
    public static final String EXTRA_SOURCE = "source";
    final LoginPresenter presenter = new LoginPresenter();
    /**
     * A random key for each activity instance, returned by getKey.
     */
    private final String taskId = UUID.randomUUID().toString();
    private View phoneGroup;
    private EditText phoneInput;
    private TextView mainMethod;
    private LinearLayout otherMethods;
    private View loading;

    public static Intent buildIntent(Context context, String source) {
        return new Intent(context, LoginActivity.class).putExtra(EXTRA_SOURCE, source);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        phoneGroup = findViewById(R.id.login_phone_group);
        phoneInput = findViewById(R.id.login_phone_input);
        mainMethod = findViewById(R.id.login_main_method);
        otherMethods = findViewById(R.id.login_other_methods);
        loading = findViewById(R.id.login_loading);
        findViewById(R.id.login_close).setOnClickListener(v -> finish());
        findViewById(R.id.login_next).setOnClickListener(v -> presenter.phoneLoginNext(phoneInput.getText().toString().trim()));
        // Views are bound first and the view is attached before create, so any show call the
        // presenter makes finds them ready.
        presenter.setView(this);
        presenter.create();
    }

    @Override
    protected void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public String getKey() {
        return taskId;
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
    public void showMessage(int messageRes) {
        ToastHelper.showToast(messageRes);
    }

    @Override
    public void showLoginMethod(LoginMethod method) {
        // The preferred method and the phone form share one spot, and each show call hides the
        // other.
        phoneGroup.setVisibility(View.GONE);
        mainMethod.setVisibility(View.VISIBLE);
        mainMethod.setText(method.methodName());
        // The icon is drawn to the left of the name. The zeros mean no drawable on the other
        // sides.
        mainMethod.setCompoundDrawablesWithIntrinsicBounds(method.methodIconRes(), 0, 0, 0);
        mainMethod.setOnClickListener(v -> method.performLogin());
    }

    @Override
    public void showPhoneLoginMethod(PhoneLoginMethod method, String phoneTag) {
        mainMethod.setVisibility(View.GONE);
        phoneGroup.setVisibility(View.VISIBLE);
        // An empty or null tag leaves whatever is already in the input.
        if (!TextUtils.isEmpty(phoneTag)) {
            phoneInput.setText(phoneTag);
        }
    }

    @Override
    public void showOtherMethods(List<LoginMethod> methods) {
        // Cleared first so a repeated call replaces the list instead of adding duplicate icons.
        otherMethods.removeAllViews();
        for (LoginMethod method : methods) {
            // Inflated with the container as parent for its layout params but not attached;
            // addView attaches it.
            ImageView icon = (ImageView) getLayoutInflater().inflate(R.layout.login_method_item, otherMethods, false);
            icon.setImageResource(method.methodIconRes());
            icon.setContentDescription(method.methodName());
            icon.setOnClickListener(v -> method.performLogin());
            otherMethods.addView(icon);
        }
    }

    @Override
    public void navigateToVerify(String phone) {
        // The code step covers the form in the fragment container, and Back pops it to return to
        // the number.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.login_fragment_container, PhoneLoginCodeFragment.Companion.newInstance(phone))
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    @Override
    public void showError(String type, String message) {
        // The type is ignored, and an empty message shows nothing.
        if (!TextUtils.isEmpty(message)) {
            ToastHelper.showToastText(message);
        }
    }

    @Override
    public void finishLogin(String type) {
        onLoginSuccess();
    }

    /** Someone is logged in: the screen closes with RESULT_OK. */
    public void onLoginSuccess() {
        // The result must be set before finish for the caller to receive RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }
}
