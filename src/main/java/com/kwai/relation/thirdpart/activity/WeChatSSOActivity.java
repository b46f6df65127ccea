/*
 * Hosts a WeChat login and returns its outcome as the activity result. onCreate posts
 * WeChatLoginRunnable with a 500 ms delay; the runnable sends the request and registers a
 * WeChatAuthCallback, which later reads the response and finishes with the code, calls onCanceled
 * or calls finishWithError. The package-private fields loginInProgress, toastSuppressed and
 * pendingTransaction are the state these helpers share with the activity. If the activity resumes
 * while a request is still outstanding, onResume unregisters it and reports a cancel.
 */
package com.kwai.relation.thirdpart.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.kwai.relation.thirdpart.config.WeChatCallbackRegistry;
import com.kwai.relation.thirdpart.config.WeChatCallbackRegistry.AuthResult;
import com.kwai.relation.thirdpart.model.LoginCanceledException;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;

public class WeChatSSOActivity extends AppCompatActivity {

    static final String TAG = "WeChatSSOActivity";

  /**
   * Boolean intent extra; when true, failures are not logged.
   */
  public static final String SUPPRESS_TOAST_EXTRA = "suppressToast";
  private Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * True from sending until a response arrives; onResume reads it to detect an unanswered request.
   */
  boolean loginInProgress;
  boolean toastSuppressed;
  /**
   * Transaction id of the outstanding request, used to remove its callback from the registry.
   */
  String pendingTransaction;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    scheduleWeChatLogin();
    // Read after scheduling but still in time, because the runnable runs only 500 ms later on the
    // main looper, after onCreate has returned.
    toastSuppressed = getIntent().getBooleanExtra(SUPPRESS_TOAST_EXTRA, false);
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Back here while the request is still unanswered: treat it as cancelled
    if (loginInProgress) {
      WeChatCallbackRegistry.unregister(pendingTransaction);
      onCanceled();
    }
  }

  private void scheduleWeChatLogin() {
    // The 500 ms delay lets onCreate and the first onResume finish before sending, so
    // loginInProgress is still false at that first onResume and no cancel is reported.
    mainHandler.postDelayed(new WeChatLoginRunnable(this), 500L);
  }

  /**
   * Does the same work as WeChatLoginRunnable synchronously, through requestWeChatAuth.
   */
  private void startWeChatLogin() {
    try {
      loginInProgress = true;
      pendingTransaction = requestWeChatAuth(new WeChatAuthCallback(this));
    } catch (Exception e) {
      if (!toastSuppressed) {
        runOnUiThread(() -> {
          logException(e);
        });
      }
      setResult(RESULT_OK);
      finish();
    }
  }

  /**
   * Returns the transaction id under which the callback was registered; throws IOException when
   * WeChat is not installed or registerApp returns false.
   */
  private String requestWeChatAuth(WeChatCallbackRegistry.ResultCallback callback) throws IOException {
    IWXAPI mWeChatAPI = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID", true);
    if (!mWeChatAPI.isWXAppInstalled()) {
      throw new IOException("未安装微信");
    }
    if(!mWeChatAPI.registerApp("YOUR_WECHAT_APP_ID")){
      throw new IOException("连接微信失败");
    }
    SendAuth.Req request = new SendAuth.Req();
    request.transaction = String.valueOf(System.currentTimeMillis());
    request.scope = "snsapi_userinfo";
    request.state = "dracarys_wechat_login";
    WeChatCallbackRegistry.register(
            request.transaction,
            0,
            "login",
            null,
            callback);
    mWeChatAPI.sendReq(request);
    return request.transaction;
  }

  /**
   * Same decision as WeChatAuthCallback.onResult, applied to this activity directly.
   */
  private void handleAuthResult(AuthResult authResult) {
    loginInProgress =  false;
    if (authResult.response instanceof SendAuth.Resp) {
      if (authResult.mErrorCode == BaseResp.ErrCode.ERR_OK) {
        SendAuth.Resp resp = (SendAuth.Resp) authResult.response;
        Intent data = new Intent();
        data.putExtra("code", resp.code);
        setResult(RESULT_OK, data);
        finish();
      } else if (authResult.mErrorCode == BaseResp.ErrCode.ERR_USER_CANCEL || authResult.mErrorCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
        onCanceled();
      } else {
        finishWithError(authResult.mErrorMessage);
      }
    } else {
      finishWithError("");
    }
  }

  final void onCanceled() {
    // The exception travels as a serializable extra, which lets the caller tell a cancel from an
    // error, since an error carries no extra.
    setResult(RESULT_CANCELED, new Intent().putExtra("exception", new LoginCanceledException()));
    finish();
  }

  /**
   * Finishes with RESULT_OK and no "code" extra, which is what separates an error from a success
   * for the caller.
   */
  final void finishWithError(String errorMessage) {
    if (!toastSuppressed) {
      TextUtils.isEmpty(errorMessage);
    }
    setResult(RESULT_OK);
    finish();
  }

  private void failLogin() {
    finishWithError("");
  }

  /**
   * Same failure handling as the catch block in WeChatLoginRunnable.
   */
  private void handleLoginException(final Exception e) {
    if (!toastSuppressed) {
      runOnUiThread(() -> {
        logException(e);
      });
    }
    setResult(RESULT_OK);
    finish();
  }

  /**
   * Builds a message only for IOException, the type thrown by the install and registration checks.
   */
  static final void logException(Exception e) {
    if (e instanceof IOException) {
      new StringBuilder("onFailed Exception: ").append(e.getMessage());
    }
  }
}
