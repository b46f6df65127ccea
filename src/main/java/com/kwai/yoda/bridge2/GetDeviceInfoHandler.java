/*
 * Reports device details to JavaScript: a fixed system name, the device id from the init config,
 * the OS release, brand and model from Build, and the IMEI when a context was supplied.
 */
package com.kwai.yoda.bridge2;

import static com.kwai.yoda.constant.JsBridgeConstants.ParamKeys.BRAND;
import static com.kwai.yoda.constant.JsBridgeConstants.ParamKeys.DID;
import static com.kwai.yoda.constant.JsBridgeConstants.ParamKeys.IMEI;
import static com.kwai.yoda.constant.JsBridgeConstants.ParamKeys.MODEL;
import static com.kwai.yoda.constant.JsBridgeConstants.ParamKeys.SYSTEM_NAME;
import static com.kwai.yoda.constant.JsBridgeConstants.ParamKeys.SYSTEM_VERSION;

import android.content.Context;
import android.os.Build;

import com.kwai.middleware.azeroth.util.DeviceUtils;
import com.kwai.yoda.YodaInitModule;
import com.kwai.yoda.bridge.BridgeException;
import com.kwai.yoda.constant.ErrorCode;

import org.json.JSONObject;

public final class GetDeviceInfoHandler extends BaseJsHandler {
    private Context mContext;

    public GetDeviceInfoHandler(Context context) {
        this.mContext = context;
    }

    @Override
    public final JSONObject handle(String params) throws BridgeException {
        // Any failure while building the reply, such as a NullPointerException from a null config
        // or environment, becomes ERROR_INTERNAL with the exception's message.
        try {
            JSONObject response = createSuccessResponse();
            // The system name is the constant "android"; the other values come from the running
            // device.
            response.put(SYSTEM_NAME, "android");
            response.put(DID, YodaInitModule.get().getConfig().getEnvironment().deviceId());
            response.put(SYSTEM_VERSION, Build.VERSION.RELEASE);
            response.put(BRAND, Build.BRAND);
            response.put(MODEL, Build.MODEL);
            // With a null context, the imei key is left out rather than set empty.
            if (mContext != null) {
                response.put(IMEI, DeviceUtils.getImei(mContext));
            }
            return response;
        } catch (Exception e) {
            throw new BridgeException(ErrorCode.ERROR_INTERNAL, e.getMessage());
        }
    }
}
