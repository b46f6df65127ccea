/*
 * A two-step screen. The activity checks the typed number, asks the passport for an SMS code and,
 * on success, pushes CodeFragment with that number. The fragment's BindPhonePresenter then submits
 * the number and code to the profile API. Both requests use the "+86" country code. The activity's
 * request is held in a CompositeDisposable that is cleared on destroy, while the presenter returns
 * its request's Disposable to its caller.
 */
package com.kwai.dracarys.passport.bind;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.kuaishou.android.toast.ToastHelper;
import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.passport.PassportHelper;
import com.kwai.dracarys.passport.error.ErrorHandler;
import com.kwai.dracarys.passport.event.BindPhoneChangeEvent;
import com.kwai.dracarys.passport.profile.PassportProfileManager;
import com.kwai.dracarys.passport.profile.model.PhoneInfo;
import com.kwai.dracarys.passport.sms.PhoneSmsCodeFragment;
import com.kwai.dracarys.passport.sms.PhoneSmsCodePresenter;
import com.kwai.dracarys.passport.sms.PhoneSmsCodeView;
import com.velbeno.gifshow.activity.BaseActivity;
import com.velbeno.retrofit.function.ResponseMapper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

/**
 * Binds a phone to the signed-in account: the number, then the SMS code sent to it. Once bound the
 * current user keeps the phone, BindPhoneChangeEvent is posted and the screen closes.
 */
public class BindPhoneActivity extends BaseActivity {
  private final CompositeDisposable disposables = new CompositeDisposable();
  private View loading;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_bind_phone);
    loading = findViewById(R.id.bind_loading);
    EditText phoneInput = findViewById(R.id.bind_phone_input);
    findViewById(R.id.bind_close).setOnClickListener(v -> finish());
    // The number is trimmed, so input of only spaces counts as empty in sendCode.
    findViewById(R.id.bind_next).setOnClickListener(v -> sendCode(phoneInput.getText().toString().trim()));
  }

  private void sendCode(String phone) {
    if (TextUtils.isEmpty(phone)) {
      ToastHelper.showToast(R.string.error_should_input_phone);
      return;
    }
    // The spinner is hidden on both success and failure, so it never stays up after the request
    // ends.
    loading.setVisibility(View.VISIBLE);
    // The same SMS type as the code step's resend.
    disposables.add(PassportHelper.INSTANCE.requestSmsCode(288, "+86", phone).subscribe(response -> {
      loading.setVisibility(View.GONE);
      // The back stack entry lets Back return to the number step. commitAllowingStateLoss avoids
      // an exception if the answer arrives after the activity saved its state.
      getSupportFragmentManager().beginTransaction()
          .replace(R.id.bind_fragment_container, new CodeFragment().withArgs(phone))
          .addToBackStack(null)
          .commitAllowingStateLoss();
    }, e -> {
      loading.setVisibility(View.GONE);
      ErrorHandler.handleError(e);
    }));
  }

  @Override
  protected void onDestroy() {
    // Clearing drops pending callbacks so they never touch this destroyed activity's views.
    disposables.clear();
    super.onDestroy();
  }

  /** The SMS code step of the binding. */
  public static class CodeFragment extends PhoneSmsCodeFragment {
    @Override
    public PhoneSmsCodePresenter createPresenter() {
      return new BindPhonePresenter();
    }

    @Override
    protected void doSubmitSuccess() {
      // The fragment may already be detached when the submit succeeds.
      if (getActivity() != null) {
        getActivity().finish();
      }
    }
  }

  static class BindPhonePresenter extends PhoneSmsCodePresenter {
    @Override
    public Disposable submitPhoneCode(String phone, String code) {
      return PassportProfileManager.getApiRetrofitService().bindPhone("+86", phone, code)
          .map(new ResponseMapper<>())
          .subscribe(response -> {
            // The local user is updated and the event posted before the view is told, and even
            // when the view is gone.
            PhoneInfo phoneInfo = new PhoneInfo();
            phoneInfo.phone = phone;
            KwaiApp.currentUser.saveBindPhone(phoneInfo);
            EventBus.getDefault().post(new BindPhoneChangeEvent());
            PhoneSmsCodeView view = getView();
            if (view != null) {
              view.hideLoading();
              view.onSubmitSuccess();
            }
          }, e -> {
            ErrorHandler.handleError(e);
            PhoneSmsCodeView view = getView();
            if (view != null) {
              view.hideLoading();
              // A throwable without a message is passed on as an empty string.
              view.onSubmitFailed(e.getMessage() == null ? "" : e.getMessage());
            }
          });
    }
  }
}
