/*
 * Returns the current network type, as computed by NetworkUtils from the context given at
 * construction, under the "type" key next to the success code; the params are ignored.
 */
package com.kwai.yoda.bridge2;

import static com.kwai.yoda.constant.JsBridgeConstants.ParamKeys.TYPE;

import android.content.Context;

import com.kwai.yoda.util.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class GetNetworkTypeHandler extends BaseJsHandler {
    private Context mContext;

    public GetNetworkTypeHandler(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public final JSONObject handle(String params) throws JSONException {
        JSONObject response = createSuccessResponse();
        response.put(TYPE, NetworkUtils.getNetworkType(mContext));
        return response;
    }
}
