/*
 * Sets the web view's back-button behavior from the "behavior" field of the JSON argument,
 * synchronously on the calling thread, then replies with success and the device ID.
 */
package com.kwai.yoda.bridge2;

import com.kwai.yoda.YodaInitModule;
import com.kwai.yoda.bridge.YodaBaseWebView;

import org.json.JSONException;
import org.json.JSONObject;

public final class RuntimeStateHandler extends BaseJsHandler {

  private YodaBaseWebView controller;

  public RuntimeStateHandler(YodaBaseWebView controller) {
    this.controller = controller;
  }

  @Override
  public final JSONObject handle(String str) throws JSONException {
    // The argument is parsed only when a controller and runtime state exist; invalid JSON then
    // throws JSONException out of handle, and a missing field gives an empty string.
    if (this.controller != null && this.controller.getRunTimeState() != null) {
      this.controller.getRunTimeState()
              .setBackButtonAction(new JSONObject(str).optString("behavior"));
    }
    JSONObject resultResponse = createSuccessResponse();
    resultResponse.put("did", YodaInitModule.get().getConfig().getEnvironment().deviceId());
    return resultResponse;
  }
}
