/*
 * Receives the WeChat SDK's callbacks for this app and closes itself after handling them. The
 * intent is passed to the SDK only when WeChatCallbackRegistry reports a pending request;
 * responses are forwarded to the registry, and the two message requests from WeChat are only
 * logged. Most paths end in finishQuietly, so the activity does not stay open.
 */
package com.kwai.relation.thirdpart.activity;

import android.app.Activity;
import android.os.Bundle;

import com.kwai.relation.thirdpart.config.WeChatCallbackRegistry;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velbeno.utility.LogUtils;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // With no pending request there is nothing to deliver a response to, so the activity closes
    // without parsing the intent.
    if (!WeChatCallbackRegistry.hasPending()) {
      finishQuietly();
      return;
    }
    IWXAPI mWeChatAPI = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID", true);
    // handleIntent parses the launching intent and calls onReq or onResp on this activity.
    mWeChatAPI.handleIntent(getIntent(), this);
  }

  // 微信发送请求到第三方应用时，会回调到该方法
  @Override
  public void onReq(BaseReq req) {
    // Only the two message commands are handled; any other request type falls through without
    // finishing the activity.
    switch (req.getType()) {
      case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
        handleGetMessage((GetMessageFromWX.Req) req);
        break;
      case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
        handleShowMessage((ShowMessageFromWX.Req) req);
        break;
      default:
        break;
    }
  }

  private void handleShowMessage(ShowMessageFromWX.Req showReq) {
    LogUtils.d("@", "Show message from WX: " + showReq.toString());
    finishQuietly();
  }

  private void handleGetMessage(GetMessageFromWX.Req getReq) {
    LogUtils.d("@", "Get message from WX: " + getReq.toString());
    finishQuietly();
  }

  // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
  @Override
  public void onResp(BaseResp resp) {
    try {
      // Anything the registry throws is printed rather than propagated, so the finally block still
      // closes the activity.
      WeChatCallbackRegistry.onResp(resp);
    } catch (Throwable e) {
      e.printStackTrace();
    } finally {
      finishQuietly();
    }
  }

  private void finishQuietly() {
    // Wraps finish so a failure while closing cannot escape from an SDK callback.
    try {
      finish();
    } catch (java.lang.Exception e) {
    }
  }
}
