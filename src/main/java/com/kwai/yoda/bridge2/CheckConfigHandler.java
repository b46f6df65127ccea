/*
 * Replies to the config check call with a BridgeException of code ERROR_NOT_READY and message
 * "getConfig fail"; it reads no parameters and holds no state.
 */
package com.kwai.yoda.bridge2;

import com.kwai.yoda.YodaInitModule;
import com.kwai.yoda.bridge.BridgeException;
import com.kwai.yoda.constant.ErrorCode;

import org.json.JSONException;
import org.json.JSONObject;

public final class CheckConfigHandler extends BaseJsHandler {

    @Override
    public final JSONObject handle(String params) throws JSONException, BridgeException {
        if (YodaInitModule.get().getConfig() != null
                && YodaInitModule.get().getConfig().getEnvironment() != null) {
            YodaInitModule.get().getConfig();
        }
        throw new BridgeException(ErrorCode.ERROR_NOT_READY, "getConfig fail");
    }
}
