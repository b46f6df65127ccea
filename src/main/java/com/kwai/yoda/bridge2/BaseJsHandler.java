/*
 * Base contract for bridge handlers: each takes the raw JSON parameter string from JavaScript,
 * runs on a worker thread, and either returns a reply object or throws BridgeException carrying an
 * ErrorCode value.
 */
package com.kwai.yoda.bridge2;

import static com.kwai.yoda.constant.ErrorCode.ERROR_INVALID_PARAM;
import static com.kwai.yoda.constant.ErrorCode.SUCCESS;
import static com.kwai.yoda.constant.JsBridgeConstants.ParamKeys.MESSAGE;
import static com.kwai.yoda.constant.JsBridgeConstants.ParamKeys.RESULT;

import android.support.annotation.WorkerThread;

import com.kwai.yoda.bridge.BridgeException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseJsHandler {
    @WorkerThread
    public abstract JSONObject handle(String params) throws JSONException, BridgeException;

    /**
     * Builds {"result": 1}, the SUCCESS code; subclasses put their own fields into the returned
     * object.
     */
    protected static JSONObject createSuccessResponse() throws JSONException {
        JSONObject response = new JSONObject();
        response.put(RESULT, SUCCESS);
        return response;
    }

    private static JSONObject createInvalidParamResponse(String message) throws JSONException {
        JSONObject response = new JSONObject();
        response.put(RESULT, ERROR_INVALID_PARAM);
        response.put(MESSAGE, message);
        return response;
    }
}
