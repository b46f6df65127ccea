/*
 * Logs the outcome of push channel registration and any received token, and does nothing else:
 * success and failure are written as a small JSON object naming the provider with either the token
 * or the failure text.
 */
package com.kwai.dracarys.push;

import android.support.annotation.NonNull;

import com.google.gson.JsonObject;
import com.kwai.logger.Logger;
import com.velbeno.gifshow.push.PushChannel;
import com.velbeno.gifshow.push.api.PushRegisterCallback;

import javax.annotation.Nonnull;

public final class PushRegisterListener implements PushRegisterCallback {
    private final static String TAG = "DracarysPushRegisterListener";

    @Override
    public void onRegisterSuccess(PushChannel channel, String s) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("provider", channel.mName);
        jsonObject.addProperty("token", s);

        Logger.i(TAG, "register_remote_notifications_success:" + jsonObject.toString());
    }

    @Override
    public void onRegisterFail(PushChannel channel, String s) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("provider", channel.mName);
        jsonObject.addProperty("desc", s);

        Logger.i(TAG, "register_remote_notifications_fail:" + jsonObject.toString());
    }

    @Override
    public boolean onTokenReceived(@Nonnull PushChannel service, @NonNull String token) {
        Logger.i(TAG, "register token from " + service.mName + " value = " + token);

        // Returns false for every channel and token; the token is only logged.
        return false;
    }
}
