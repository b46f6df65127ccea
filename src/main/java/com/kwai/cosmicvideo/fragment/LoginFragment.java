/*
 * Phone-number login screen that collects a number, validates it and starts the captcha request,
 * with optional third-party login buttons. createView creates or reattaches a LoginPresenter and a
 * ThirdLoginPresenter, shows the third-login items, and fills in the last saved number. It also
 * builds the agreement text with a tappable protocol link and wires the listeners. Every edit of
 * the number is reported to LoginPresenter.onPhoneNumberChanged, and both the login button and the
 * IME go action run requestCaptcha. A layout listener on the scroll wrapper treats a shrinking
 * bottom as the keyboard opening: it hides the decoration and scrolls the input into view.
 * onDestroyView removes the listeners before the view fields are cleared.
 */
package com.kwai.cosmicvideo.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.account.login.ThirdLoginItem;
import com.kwai.cosmicvideo.account.login.ThirdLoginItems;
import com.kwai.cosmicvideo.mvp.presenter.CaptchaSentConsumer;
import com.kwai.cosmicvideo.mvp.presenter.LoginPresenter;
import com.kwai.cosmicvideo.mvp.presenter.ThirdLoginPresenter;
import com.kwai.cosmicvideo.mvp.view.LoginView;
import com.kwai.cosmicvideo.router.IntentRouter;
import com.kwai.cosmicvideo.stat.LoginStat;
import com.kwai.cosmicvideo.util.AccountUtil;
import com.kwai.cosmicvideo.util.ColorUtils;
import com.kwai.cosmicvideo.util.ScreenUtils;
import com.kwai.cosmicvideo.util.ToastUtil;
import com.kwai.cosmicvideo.view.LoadingDialog;
import com.kwai.cosmicvideo.view.SeriesThirdLoginItemView;
import com.kwai.cosmicvideo.widget.ScrollViewEx;
import com.kwai.cosmicvideo.widget.SimpleClickListener;
import com.kwai.cosmicvideo.widget.SimpleTextWatcher;
import com.velbeno.retrofit.function.ResponseMapper;

import java.util.List;

/**
 * Fields marked BindView are set by LoginFragment_ViewBinding when createView binds and set to
 * null by unbind in onDestroyView, so they are only usable between those two calls.
 */
public class LoginFragment extends BaseViewFragment implements LoginView {

    @BindView(R.id.adjust_wrapper)
    ScrollViewEx adjustWrapper;
    @BindView(R.id.logo_icon)
    View logoIcon;
    @BindView(R.id.phone_num_input_edit)
    EditText phoneNumInputEdit;
    @BindView(R.id.phone_num_input_edit_spit_line)
    View phoneNumInputEditSpitLine;
    @BindView(R.id.login_button)
    TextView loginButton;
    @BindView(R.id.agree_text_view)
    TextView agreeTextView;
    @BindView(R.id.third_login_layout)
    LinearLayout thirdLoginLayout;
    @BindView(R.id.close_button)
    View closeButton;

    @BindView(R.id.input_delete_view)
    View inputClearView;
    @BindView(R.id.input_layout)
    RelativeLayout inputLayout;

    /**
     * Keyboard-closed reference bottom of the wrapper, taken from the first layout callback while
     * it is still 0; nothing resets it, so it keeps its value across view recreation.
     */
    int baseHeight;

    private Unbinder unbinder;

    private LoadingDialog mLoadingDialog;

    /**
     * The presenters outlive the view: they are created once, detached in onDestroyView and
     * reattached by the next createView.
     */
    LoginPresenter loginPresenter;
    ThirdLoginPresenter thirdLoginPresenter;

    @Override
    public void setPhoneNumber(String phoneNum) {
        // Null or empty input leaves the field as it is. During createView this runs before the
        // text watcher is added, so setText does not reach the presenter, which is why createView
        // calls onPhoneNumberChanged itself.
        if (!TextUtils.isEmpty(phoneNum)) {
            phoneNumInputEdit.setText(phoneNum);
            // Puts the cursor after the last character, e.g. at index 11 for an 11-digit number.
            Selection.setSelection(phoneNumInputEdit.getText(), phoneNum.length());
            ScreenUtils.setVisibility(inputClearView, View.VISIBLE);
        }
    }

    public static LoginFragment newInstance(Bundle args) {
        LoginFragment loginFragment = new LoginFragment();
        loginFragment.setArguments(args);
        return loginFragment;
    }

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.login_fragment, viewGroup, false);
        // Consuming every touch on the root keeps taps from falling through to views beneath the
        // fragment.
        view.setOnTouchListener((v, event) -> true);
        unbinder = ButterKnife.bind(this, view);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();


        // From KitKat on, the top margin is the status bar height plus 13.5dp, e.g. a 24dp bar
        // gives 37.5dp; below KitKat it is 13.5dp alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            layoutParams.topMargin = ScreenUtils.getStatusBarHeight(getContext()) + ScreenUtils.dpToPx(13.5f);
        } else {
            layoutParams.topMargin = ScreenUtils.dpToPx(13.5f);
        }

        closeButton.setLayoutParams(layoutParams);

        // Each presenter is created only if absent and attached only if not yet attached, so a
        // second createView reuses the same presenters.
        if (loginPresenter == null) {
            loginPresenter = new LoginPresenter();
        }

        if (!loginPresenter.isViewAttached()) {
            loginPresenter.attachView(this);
        }

        if (thirdLoginPresenter == null) {
            thirdLoginPresenter = new ThirdLoginPresenter();
        }

        if (!thirdLoginPresenter.isViewAttached()) {
            thirdLoginPresenter.attachView(this);
        }


        // presenter.view is this fragment, attached above. A saved number is both set and passed
        // to the presenter directly, because the text watcher is not registered yet.
        LoginPresenter presenter = loginPresenter;
        String lastPhoneNum = AccountUtil.getLastPhoneNumber();
        List<ThirdLoginItem> thirdItems = ThirdLoginItems.getItems(presenter.view.getContext());
        ((LoginView) presenter.view).showThirdLoginItems(thirdItems);
        if (!TextUtils.isEmpty(lastPhoneNum)) {
            presenter.view.setPhoneNumber(lastPhoneNum);
            presenter.onPhoneNumberChanged(lastPhoneNum);
        }


        // Without LinkMovementMethod the ClickableSpan below would never receive taps.
        agreeTextView.setMovementMethod(LinkMovementMethod.getInstance());

        String appName = getResources().getString(R.string.app_name);
        String protocol = getResources().getString(R.string.user_service_protocol);
        String agreeText = ColorUtils.format(R.string.login_agree_text, new Object[]{appName, protocol});
        // The formatted text must contain the protocol string, or start becomes -1 and setSpan
        // rejects the range. With the protocol at index 10 and 6 characters long, both spans cover
        // characters 10 to 15.
        int start = agreeText.indexOf(protocol);
        SpannableStringBuilder builder = new SpannableStringBuilder(agreeText);
        // the protocol part of the agreement text is a link without underline
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                IntentRouter.openUserProtocol(((LoginView) loginPresenter.view).getContext());
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                super.updateDrawState(paint);
                paint.setUnderlineText(false);
            }
        }, start, protocol.length() + start, 17);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#343434")), start, protocol.length() + start, 17);
        agreeTextView.setText(builder);

        // Returning true keeps the wrapper's own touch handling from running, so its position is
        // set by the smoothScrollTo calls in onWrapperLayoutChanged.
        this.adjustWrapper.setOnTouchListener((v, event) -> true);

        // The close button ends the host activity through this fragment's finish().
        this.closeButton.setOnClickListener(v -> loginPresenter.view.finish());

        this.loginButton.setOnClickListener(new SimpleClickListener() {
            @Override
            public void onClick() {
                requestCaptcha();
            }
        });

        // The listener is stored in a field so onDestroyView can remove it; each layout pass
        // forwards the new and previous bottom.
        this.adjustWrapper.addOnLayoutChangeListener(this.layoutChangeListener =
                (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                        onWrapperLayoutChanged(bottom, oldBottom));


        this.phoneNumInputEdit.addTextChangedListener(this.phoneTextWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // A null Editable counts as empty. INVISIBLE rather than GONE keeps the clear
                // button's space in the layout.
                super.afterTextChanged(editable);
                String text = editable == null ? "" : editable.toString();
                loginPresenter.onPhoneNumberChanged(text);
                if (!TextUtils.isEmpty(text)) {
                    ScreenUtils.setVisibility(inputClearView, View.VISIBLE);
                } else {
                    ScreenUtils.setVisibility(inputClearView, View.INVISIBLE);
                }
            }
        });

        // action id 2 is IME_ACTION_GO
        phoneNumInputEdit.setOnEditorActionListener((v, actionId, event) -> {
            // Returning false lets the editor still run its own handling of the action.
            if (2 == actionId) {
                requestCaptcha();
            }
            return false;
        });

        // Clearing goes through the text watcher, which reports the empty number to the presenter
        // and hides this button.
        this.inputClearView.setOnClickListener(v -> phoneNumInputEdit.setText(""));

        return view;
    }

    /**
     * Hides the logo, close button and third login items when the keyboard shrinks the wrapper,
     * and scrolls the input into view.
     */
    private void onWrapperLayoutChanged(int bottom, int oldBottom) {
        // The first nonzero bottom becomes the reference; a first bottom of 0 leaves baseHeight at
        // 0, so the next call tries again.
        if (baseHeight == 0) {
            baseHeight = bottom;
        }
        // An unchanged bottom means no height change, so nothing is done.
        if (oldBottom != bottom) {
            if (bottom < baseHeight) {
                // A shrink larger than the status bar height counts as the keyboard being open. A
                // smaller shrink restores the decoration but still runs the scroll check below.
                if (baseHeight - bottom > ScreenUtils.getStatusBarHeight((Context) getActivity())) {
                    logoIcon.setVisibility(View.INVISIBLE);
                    closeButton.setVisibility(View.INVISIBLE);
                    thirdLoginLayout.setVisibility(View.INVISIBLE);
                } else {
                    logoIcon.setVisibility(View.VISIBLE);
                    closeButton.setVisibility(View.VISIBLE);
                    thirdLoginLayout.setVisibility(View.VISIBLE);
                }
                int offset = ScreenUtils.dpToPx(227.5F);
                // Scrolls only if the agreement text's bottom plus 80dp passes the new bottom. For
                // example, at density 2 the offset is 455px and 80dp is 160px. With the agreement
                // bottom at 1500 and bottom at 1000, 1500+160-1000 = 660 > 0, so scrollY =
                // (455+500)/2 = 477.
                if (agreeTextView.getBottom() + ScreenUtils.dpToPx(80.0F) - bottom > 0) {
                    int scrollY = (offset + (agreeTextView.getBottom() - bottom)) / 2;
                    // Posting with a 100ms delay runs the scroll outside this layout callback.
                    adjustWrapper.postDelayed(() -> adjustWrapper.smoothScrollTo(0, scrollY), 100L);
                }
            } else {
                // A bottom at or above the reference shows everything again and scrolls the
                // wrapper back to the top.
                logoIcon.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.VISIBLE);
                thirdLoginLayout.setVisibility(View.VISIBLE);
                adjustWrapper.postDelayed(() -> adjustWrapper.smoothScrollTo(0, 0), 100L);
            }
        }
    }


    /**
     * Shared by the login button and the IME go action; the keyboard is hidden before validation,
     * so it closes even when a toast is shown.
     */
    void requestCaptcha() {
        ScreenUtils.hideSoftInput(getActivity());
        LoginPresenter presenter = loginPresenter;
        String phoneNum = ColorUtils.getText(this.phoneNumInputEdit).toString();
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtil.info(R.string.name_empty_prompt, new Object[0]);
        } else if (LoginPresenter.PHONE_PATTERN.matcher(phoneNum).find()) {
            LoginStat.onRequestCaptcha();
            presenter.view.showLoading(presenter.view.getContext().getString(R.string.sending_verification_code));
            // The number is sent with the +86 country code. The request's outcome is handled by
            // CaptchaSentConsumer and LoginPresenter.CaptchaErrorObserver.
            CosmicVideoApp.getAccountApiService().getCaptcha(29, "+86", phoneNum, null).map(new ResponseMapper<>())
                    .subscribe(new CaptchaSentConsumer(presenter, phoneNum), new LoginPresenter.CaptchaErrorObserver(presenter));
        } else {
            ToastUtil.info(R.string.signup_hint, new Object[0]);
        }
    }

    @Override
    public void setLoginEnabled(boolean z) {
        // The enabled state shows the send_verify_number label, and the disabled state shows the
        // login label.
        this.loginButton.setEnabled(z);
        if (z) {
            this.loginButton.setText(R.string.send_verify_number);
        } else {
            this.loginButton.setText(R.string.login);
        }
    }

    /**
     * Releases the listeners, presenters and view bindings.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listeners are removed before unbind, because unbind sets adjustWrapper and
        // phoneNumInputEdit to null.
        if (layoutChangeListener != null) {
            this.adjustWrapper.removeOnLayoutChangeListener(layoutChangeListener);
        }
        if (phoneTextWatcher != null) {
            this.phoneNumInputEdit.removeTextChangedListener(phoneTextWatcher);

        }
        // The presenters are detached but kept in their fields, so the next createView reattaches
        // them instead of creating new ones.
        loginPresenter.detachView();
        thirdLoginPresenter.detachView();

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * 第三方登录
     */
    @Override
    public void showThirdLoginItems(List<ThirdLoginItem> thirdList) {
        // A null or empty list hides the row with GONE, freeing its space.
        if (thirdList == null || thirdList.isEmpty()) {
            this.thirdLoginLayout.setVisibility(View.GONE);
        } else {
            this.thirdLoginLayout.setVisibility(View.VISIBLE);
            // Each item becomes a SeriesThirdLoginItemView with 27dp side margins whose click
            // calls thirdLoginPresenter.login. The views are appended to whatever the layout
            // already holds.
            com.annimon.stream.Stream.of(thirdList).forEach(item -> {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
                SeriesThirdLoginItemView itemView = new SeriesThirdLoginItemView(getContext());
                itemView.setThirdItem(item);
                params.leftMargin = ScreenUtils.dpToPx(27.0F);
                params.rightMargin = ScreenUtils.dpToPx(27.0F);
                itemView.setOnClickListener(v -> thirdLoginPresenter.login(item));
                thirdLoginLayout.addView(itemView, params);
            });
        }
    }

    @Override
    public void showLoading(String message) {
        // A new dialog is created only when none is showing; while one is showing, the new message
        // is ignored.
        if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
            mLoadingDialog = LoadingDialog.show(getActivity(), message, false);
        }
    }

    @Override
    public void hideLoading() {
        // The dismissed dialog stays referenced; the next showLoading sees it is not showing and
        // creates a new one.
        if(mLoadingDialog != null && mLoadingDialog.isShowing()){
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void finish() {
        // getActivity() must be non-null here, so this works only while the fragment is attached.
        this.getActivity().finish();
    }

    /**
     * Kept so onDestroyView can remove exactly the listener and watcher that createView added.
     */
    private View.OnLayoutChangeListener layoutChangeListener;
    private TextWatcher phoneTextWatcher;
}
