/*
 * Sends the WeChat authorization request for WeChatSSOActivity, which posts this runnable to the
 * main thread shortly after creation. It checks that WeChat is installed and that the app
 * registers, registers a WeChatAuthCallback under the request's transaction id, sends the request
 * and records that id on the activity. Any failure is logged unless suppressed and finishes the
 * activity.
 */
package com.kwai.relation.thirdpart.activity;

import android.app.Activity;

import com.kwai.relation.thirdpart.config.WeChatCallbackRegistry;
import com.kwai.relation.thirdpart.config.WeChatCallbackRegistry.ResultCallback;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;

final class WeChatLoginRunnable implements Runnable {
  private final WeChatSSOActivity activity;

  WeChatLoginRunnable(WeChatSSOActivity weChatSSOActivity) {
    this.activity = weChatSSOActivity;
  }

  @Override
  public final void run() {
    WeChatSSOActivity activity = this.activity;
    try {
      // Set before any check so onResume can tell a request is outstanding; on the failure path it
      // stays true, but the activity finishes anyway.
      activity.loginInProgress = true;
      ResultCallback callback = new WeChatAuthCallback(activity);
      IWXAPI mWeChatAPI = WXAPIFactory.createWXAPI(activity.getApplicationContext(), "YOUR_WECHAT_APP_ID", true);
      if (!mWeChatAPI.isWXAppInstalled()) {
        throw new IOException("未安装微信");
      }
      if(!mWeChatAPI.registerApp("YOUR_WECHAT_APP_ID")){
        throw new IOException("连接微信失败");
      }
      SendAuth.Req request = new SendAuth.Req();
      // The current time in milliseconds becomes the transaction id that pairs the response with
      // this callback and that onResume uses to unregister it.
      request.transaction = String.valueOf(System.currentTimeMillis());
      request.scope = "snsapi_userinfo";
      request.state = "dracarys_wechat_login";
      // Registered before sendReq so the callback already exists when WXEntryActivity forwards the
      // response.
      WeChatCallbackRegistry.register(
              request.transaction,
              0,
              "login",
              null,
              callback);
      mWeChatAPI.sendReq(request);
      // Recorded only after sending; if sendReq throws, the id stays unset and the failure path
      // runs.
      activity.pendingTransaction = request.transaction;
    } catch (Exception e) {
      // Logging is skipped when the launching intent asked for suppression; otherwise it is posted
      // to the UI thread.
      if (!activity.toastSuppressed) {
        activity.runOnUiThread(() -> {
          WeChatSSOActivity.logException(e);
        });
      }
      // Failures finish with RESULT_OK and no "code" extra, unlike a cancel, which uses
      // RESULT_CANCELED.
      activity.setResult(Activity.RESULT_OK);
      activity.finish();
    }
  }
}
