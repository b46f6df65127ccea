/*
 * Runs a Kwai authorization login inside a short-lived activity. onCreate registers with the
 * default EventBus and subscribes KwaiLoginResultConsumer to an Observable built from
 * KwaiLoginSubscriber, which sends the request. If sending fails the consumer finishes the
 * activity; otherwise a Response posted on the default EventBus reaches onResponse, which returns
 * the authorization code on success and then finishes. KwaiConfig.enabled is shared static state,
 * set true just before sending and cleared by onResume or a failed send.
 */
package com.kwai.relation.thirdpart.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.kwai.opensdk.IKwaiAPI;
import com.kwai.opensdk.KwaiAPIFactory;
import com.kwai.opensdk.LoginRequest;
import com.kwai.opensdk.LoginResponse;
import com.kwai.opensdk.Response;
import com.kwai.relation.thirdpart.R;
import com.kwai.relation.thirdpart.config.KwaiConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KwaiSSOActivity extends AppCompatActivity  {

  private static final String TAG = "KwaiSSOActivity";

  /**
   * Handle to the login stream; disposing it in onDestroy stops the consumer from receiving a
   * result after the activity is gone.
   */
  private Disposable disposable;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Checked first because EventBus rejects registering the same subscriber twice.
    if(!EventBus.getDefault().isRegistered(this)){
      EventBus.getDefault().register(this);
    }
    // With no subscribeOn, KwaiLoginSubscriber runs synchronously on the main thread inside this
    // call; the last observeOn delivers its value back on the main thread, where
    // KwaiLoginResultConsumer may call finish.
    disposable = Observable.create(new KwaiLoginSubscriber(this))
            .observeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new KwaiLoginResultConsumer(this));
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if(EventBus.getDefault().isRegistered(this)){
      EventBus.getDefault().unregister(this);
    }
    if (disposable != null) {
      disposable.dispose();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every return to the foreground, including the first resume right after onCreate has
    // already set the flag true while sending.
    KwaiConfig.enabled = false;
  }

  private void startLogin() {
    disposable = Observable.create(new KwaiLoginSubscriber(this))
            .observeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new KwaiLoginResultConsumer(this));
  }

  /**
   * Performs the same steps as KwaiLoginSubscriber.subscribe with this activity as context,
   * emitting one boolean and then completing.
   */
  private void doKwaiLogin(ObservableEmitter emitter) throws Exception {
    try {
      String scope = "user_info";
      String state = "uget_state_test";
      String responseType = "code";
      KwaiAPIFactory.init(getApplication(), "YOUR_KWAI_APP_ID");
      IKwaiAPI api = KwaiAPIFactory.createKwaiAPI();
      if (!api.isKwaiAppInstalled()) {
        throw new IOException(this.getResources().getString(R.string.third_part_login_kuaishou_not_install));
      }
      if (!api.isKwaiAppSupportAPI()) {
        throw new IOException(this.getResources().getString(R.string.third_part_login_version_not_support));
      }
      LoginRequest request = new LoginRequest(scope, state, responseType);

      KwaiConfig.enabled = true;
      emitter.onNext(api.sendRequest(this, request));
    } catch (IOException e) {
      emitter.onNext(false);
    } finally {
      emitter.onComplete();
    }
  }

  /**
   * Same rule as KwaiLoginResultConsumer: false clears the flag and finishes, true keeps the
   * activity waiting for onResponse.
   */
  private void onLoginResult(Boolean success) throws Exception {
    if (!success) {
      KwaiConfig.enabled = false;
      finish();
    }
  }

  /**
   * Any Response ends the activity, but only a successful LoginResponse sets a result; every other
   * case leaves Android's default RESULT_CANCELED.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onResponse(Response resp) {
    if (resp instanceof LoginResponse) {
      LoginResponse loginResp = (LoginResponse) resp;
      if (!loginResp.isSuccess()) {
        // An error code of -1 selects the cancellation text; any other failure reads the SDK's
        // error message. Neither branch sets a result.
        if(loginResp.getErrorCode() != -1) {
          loginResp.getErrorMsg();
        } else {
          String failure = this.getResources().getString(R.string.third_part_login_canceled);
        }
      } else {
        Intent data = new Intent();
        // The authorization code is returned under the "code" extra together with RESULT_OK.
        data.putExtra("code", loginResp.getCode());
        setResult(RESULT_OK, data);
      }
    }
    // Unregistered here as well as in onDestroy so no further Response reaches this instance while
    // it finishes.
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
    finish();
  }
}
