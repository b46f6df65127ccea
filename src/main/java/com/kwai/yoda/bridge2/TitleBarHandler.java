/*
 * Forwards a title-bar item call to the UI thread, where TitleBarActionRunnable adds the item
 * through the title bar manager. The reply is built at once, before the item is added, and reports
 * success with the device ID even without a controller.
 */
package com.kwai.yoda.bridge2;

import com.kwai.middleware.azeroth.util.CommonUtils;
import com.kwai.yoda.YodaInitModule;
import com.kwai.yoda.bridge.YodaBaseWebView;

import org.json.JSONException;
import org.json.JSONObject;

public final class TitleBarHandler extends BaseJsHandler {

  YodaBaseWebView controller;

  public TitleBarHandler(YodaBaseWebView controller) {
    this.controller = controller;
  }

  @Override
  public final JSONObject handle(String str) throws JSONException {
    // With a null controller nothing is posted, but success is still returned.
    if (this.controller != null) {
      CommonUtils.runOnUiThread(new TitleBarActionRunnable(this, str));
    }
    JSONObject resultResponse = createSuccessResponse();
    resultResponse.put("did", YodaInitModule.get().getConfig().getEnvironment().deviceId());
    return resultResponse;
  }

  private void runTitleBarAction(String str) {
    this.controller.getManagerProvider().getTitleBarManager().addTitleItem(str, this.controller);
  }
}
