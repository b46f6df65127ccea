/*
 * Returns host app details from the global YodaInitModule config: the channel from its
 * environment, plus the package name, app name and app version, added next to the success code.
 */
package com.kwai.yoda.bridge2;

import static com.kwai.yoda.constant.JsBridgeConstants.ParamKeys.APP_NAME;
import static com.kwai.yoda.constant.JsBridgeConstants.ParamKeys.APP_VERSION;
import static com.kwai.yoda.constant.JsBridgeConstants.ParamKeys.CHANNEL;
import static com.kwai.yoda.constant.JsBridgeConstants.ParamKeys.PACKAGE_NAME;

import com.kwai.yoda.YodaInitModule;
import com.kwai.yoda.bridge.BridgeException;
import com.kwai.yoda.constant.ErrorCode;

import org.json.JSONException;
import org.json.JSONObject;

public final class GetAppInfoHandler extends BaseJsHandler {
    @Override
    public final JSONObject handle(String params) throws JSONException, BridgeException {
        // Without a config, the call fails with ERROR_NOT_READY instead of sending a partial
        // reply.
        if (YodaInitModule.get().getConfig() == null) {
            throw new BridgeException(ErrorCode.ERROR_NOT_READY, "getConfig fail");
        }
        JSONObject response = createSuccessResponse();
        // Each field re-reads the config from the module singleton rather than keeping a local
        // copy.
        response.put(CHANNEL, YodaInitModule.get().getConfig().getEnvironment().channel());
        response.put(PACKAGE_NAME, YodaInitModule.get().getConfig().packageName);
        response.put(APP_NAME, YodaInitModule.get().getConfig().appName);
        response.put(APP_VERSION, YodaInitModule.get().getConfig().appVersion);
        return response;
    }
}
