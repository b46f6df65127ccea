/*
 * Forwards a page-action bridge call to the UI thread, where PageActionRunnable passes the raw
 * argument to the web view's page action manager. The reply is built at once, before the action
 * runs, and reports success with the device ID even when no controller is set.
 */
package com.kwai.yoda.bridge2;

import com.kwai.middleware.azeroth.util.CommonUtils;
import com.kwai.yoda.YodaInitModule;
import com.kwai.yoda.bridge.YodaBaseWebView;

import org.json.JSONException;
import org.json.JSONObject;

public final class PageActionHandler extends BaseJsHandler {

  YodaBaseWebView controller;

  public PageActionHandler(YodaBaseWebView controller) {
    this.controller = controller;
  }

  @Override
  public final JSONObject handle(String str) throws JSONException {
    // With a null controller nothing is posted, but the success reply below is still returned.
    if (this.controller != null) {
      CommonUtils.runOnUiThread(new PageActionRunnable(this, str));
    }
    JSONObject resultResponse = createSuccessResponse();
    resultResponse.put("did", YodaInitModule.get().getConfig().getEnvironment().deviceId());
    return resultResponse;
  }

  private void runPageAction(String str) {
    this.controller.getManagerProvider().getPageActionManager().handlePageAction(str);
  }
}
