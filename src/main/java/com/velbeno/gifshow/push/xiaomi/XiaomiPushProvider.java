/*
 * Registers MiPush with the app id and key read from the manifest meta-data. The register call
 * keeps the context that the later enable, disable and unregister calls use, so those calls do
 * nothing until register has run.
 */
package com.velbeno.gifshow.push.xiaomi;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.velbeno.gifshow.push.PushManager;
import com.velbeno.gifshow.push.api.PushCallback;
import com.velbeno.gifshow.push.utils.PushAppUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * MiPush: registers with the app id and key from the manifest's meta-data; the regId comes back
 * to XiaomiPushReceiver.
 */
public final class XiaomiPushProvider implements PushCallback {
  /**
   * Set only by register; until then it is null.
   */
  private Context context;

  @Override
  public boolean isAvailable(Context context) {
    // True only in the main process and while the push config is present and enabled.
    return PushAppUtils.canInitPush(context);
  }

  @Override
  public void onInit(Context context) {}

  @Override
  public void register(Context context) {
    this.context = context;
    // Any exception goes to the error handler. That includes a missing package entry and a null
    // meta-data bundle, which fails on getString.
    try {
      Bundle metaData = context.getPackageManager()
          .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
      MiPushClient.registerPush(context, metaData.getString("PUSH_XIAOMI_APP_ID"),
          metaData.getString("PUSH_XIAOMI_APP_KEY"));
    } catch (Exception e) {
      PushManager.getInstance().getErrorHandler().handle();
    }
  }

  @Override
  public void setReceiveNotifyEnabled(boolean enabled) {
    if (context == null) {
      return;
    }
    if (enabled) {
      MiPushClient.enablePush(context);
    } else {
      MiPushClient.disablePush(context);
    }
  }

  @Override
  public void unregister() {
    if (context != null) {
      MiPushClient.unregisterPush(context);
    }
  }
}
