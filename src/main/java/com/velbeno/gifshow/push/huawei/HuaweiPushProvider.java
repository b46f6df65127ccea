/*
 * Connects Huawei Mobile Services push to the shared push registry: install adds an instance under
 * the HUAWEI channel, and the PushCallback methods check availability, register, unregister and
 * switch notifications on or off. The real work goes to HuaweiPushManager, whose static sClient
 * holds the connection state these methods read. Receivers are registered at runtime from
 * isAvailable. Errors from register and unregister are caught and passed to the PushManager error
 * handler.
 */
package com.velbeno.gifshow.push.huawei;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.Build;

import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.velbeno.gifshow.push.PushChannel;
import com.velbeno.gifshow.push.PushChannelRegistry;
import com.velbeno.gifshow.push.PushManager;
import com.velbeno.gifshow.push.api.PushCallback;
import com.velbeno.gifshow.push.utils.PushAppUtils;

import java.util.ArrayList;
import java.util.List;

public final class HuaweiPushProvider
  implements PushCallback
{
  private static final String PUSH_ACTION = "com.huawei.intent.action.PUSH";
  /**
   * Actions for the runtime HuaweiPushReceiver filter; registerPushReceiver adds all of them to a
   * single IntentFilter.
   */
  private static final List<String> PUSH_ACTIONS = new ArrayList<String>()
  {
    {
      add("com.huawei.android.push.intent.REGISTRATION");
      add("com.huawei.android.push.intent.RECEIVE");
      add("com.huawei.android.push.intent.CLICK");
      add("com.huawei.intent.action.PUSH_STATE");
    }
  };
  
  /**
   * Registers only when all three checks pass, the same conditions as registerPushReceiver, but it
   * never looks for a receiver declared in the manifest.
   */
  private static void registerEventReceiver(Context context)
  {
    if ((Build.VERSION.SDK_INT < 26) || (!PushAppUtils.isPushSupported(context)) || (!PushAppUtils.isBackgroundAllowed(context))) {
      return;
    }
    IntentFilter filter = new IntentFilter();
    filter.addAction("com.huawei.intent.action.PUSH");
    context.registerReceiver(new HuaweiPushEventReceiver(), filter);
  }
  
  private static void registerPushReceiver(Context context)
  {
    if ((Build.VERSION.SDK_INT >= 26) && (PushAppUtils.isPushSupported(context)) && (PushAppUtils.isBackgroundAllowed(context)))
    {
      Intent intent = new Intent(context, HuaweiPushReceiver.class);
      // A non-empty result means the package already declares this receiver, so no runtime
      // registration is needed.
      List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(intent, 131072);
      // Register at runtime only when no receiver for the intent is found
      if ((receivers != null) && (!receivers.isEmpty())) {
        return;
      }
      IntentFilter filter = new IntentFilter();
      for (String action : PUSH_ACTIONS) {
        filter.addAction(action);
      }
      context.registerReceiver(new HuaweiPushReceiver(), filter);
    }
  }
  
  public static void install()
  {
    PushChannelRegistry.register(PushChannel.HUAWEI, new HuaweiPushProvider());
  }
  
  @Override
  public final boolean isAvailable(Context context)
  {
    // Receivers are set up before the availability check, so they are registered even when this
    // method then returns false.
    registerPushReceiver(context);
    registerEventReceiver(context);
    // True only when the HMS check returns 0 and the config enables the HUAWEI channel.
    return (HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context) == 0) && (PushManager.getInstance().getConfig().isChannelSupported(PushChannel.HUAWEI));
  }
  
  @Override
  public final void onInit(Context context) {}
  
  @Override
  public final void register(Context context)
  {
    PushManager.getInstance();
    try
    {
      if (PushManager.getInstance().getConfig().isChannelSupported(PushChannel.HUAWEI)) {
        HuaweiPushManager.register(context);
      }
    }
    catch (Throwable e)
    {
      PushManager.getInstance();
      PushManager.getInstance().getErrorHandler().handle();
    }
  }
  
  @Override
  public final void setReceiveNotifyEnabled(boolean enabled)
  {
    // Reads the client shared with HuaweiPushManager; when it is null or not connected, the
    // request is dropped and not retried.
    HuaweiApiClient client = HuaweiPushManager.sClient;
    if ((client != null) && (client.isConnected()))
    {
      HuaweiPush.HuaweiPushApi.enableReceiveNotifyMsg(client, enabled);
      return;
    }
  }
  
  @Override
  public final void unregister()
  {
    try
    {
      if (PushManager.getInstance().getConfig().isChannelSupported(PushChannel.HUAWEI)) {
        HuaweiPushManager.unregister();
      }
    }
    catch (Throwable e)
    {
      PushManager.getInstance();
      PushManager.getInstance().getErrorHandler().handle();
    }
  }
}
