/*
 * Adapts the ColorOS push SDK to the PushCallback contract for the OPPO channel. The availability
 * check also does the setup: it calls OppoPushUtils.init, whose registration callback reports the
 * token. For this reason register, unregister and onInit have no work to do here.
 */
package com.velbeno.gifshow.push.oppo;

import android.app.Activity;
import android.content.Context;

import com.velbeno.gifshow.push.PushChannel;
import com.velbeno.gifshow.push.PushChannelRegistry;
import com.velbeno.gifshow.push.PushManager;
import com.velbeno.gifshow.push.api.PushCallback;

public final class OppoPushProvider
  implements PushCallback
{
  private static void install()
  {
    PushChannelRegistry.register(PushChannel.OPPO, new OppoPushProvider());
  }
  
  @Override
  public final boolean isAvailable(Context context)
  {
    PushManager.getInstance();
    if (!PushManager.getInstance().getConfig().isChannelSupported(PushChannel.OPPO)) {
      return false;
    }
    try
    {
      PushManager.getInstance();
      // Returns true whenever init does not throw, including when init returns early because the
      // device or app cannot use the SDK.
      OppoPushUtils.init(context, true);
      return true;
    }
    catch (Throwable e)
    {
      // Any Throwable from init, errors included, becomes false instead of propagating.
      PushManager.getInstance();
      PushManager.getInstance();
      return false;
    }
  }
  
  @Override
  public final void onInit(Context context) {}
  
  @Override
  public final void register(Context context) {}
  
  @Override
  public final void setReceiveNotifyEnabled(boolean enabled)
  {
    if (enabled)
    {
      com.coloros.mcssdk.PushManager.getInstance().resumePush();
    }
    else
    {
      com.coloros.mcssdk.PushManager.getInstance().pausePush();
    }
    PushManager.getInstance();
  }
  
  @Override
  public final void unregister() {}
}
