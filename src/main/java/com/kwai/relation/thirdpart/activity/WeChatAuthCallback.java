/*
 * Turns a WeChat authorization result delivered by WeChatCallbackRegistry into the outcome of
 * WeChatSSOActivity: success returns the code, a user cancel or denial goes to onCanceled, and
 * anything else goes to finishWithError.
 */
package com.kwai.relation.thirdpart.activity;

import android.app.Activity;
import android.content.Intent;

import com.kwai.relation.thirdpart.config.WeChatCallbackRegistry.AuthResult;
import com.kwai.relation.thirdpart.config.WeChatCallbackRegistry.ResultCallback;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

final class WeChatAuthCallback implements ResultCallback {
  private final WeChatSSOActivity activity;

  WeChatAuthCallback(WeChatSSOActivity weChatSSOActivity) {
    this.activity = weChatSSOActivity;
  }

  @Override
  public final void onResult(AuthResult authResult) {
    WeChatSSOActivity activity = this.activity;
    // Cleared first so that a later onResume does not treat the answered request as cancelled.
    activity.loginInProgress = false;
    // Only a SendAuth response carries an authorization code; any other response type is handled
    // as an error with an empty message.
    if (authResult.response instanceof SendAuth.Resp) {
      if (authResult.mErrorCode == BaseResp.ErrCode.ERR_OK) {
        SendAuth.Resp resp = (SendAuth.Resp) authResult.response;
        Intent data = new Intent();
        data.putExtra("code", resp.code);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
      } else if (authResult.mErrorCode == BaseResp.ErrCode.ERR_USER_CANCEL || authResult.mErrorCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
        activity.onCanceled();
      } else {
        activity.finishWithError(authResult.mErrorMessage);
      }
    } else {
      activity.finishWithError("");
    }
  }
}
