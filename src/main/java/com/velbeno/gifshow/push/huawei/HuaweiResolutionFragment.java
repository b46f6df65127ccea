/*
 * Handles the result of an HMS resolution activity: when the expected request comes back with a
 * zero result extra, it connects the client shared through HuaweiPushManager.sClient.
 */
package com.velbeno.gifshow.push.huawei;

import android.app.Fragment;
import android.content.Intent;

import com.huawei.hms.api.HuaweiApiClient;
import com.velbeno.gifshow.push.PushManager;

public final class HuaweiResolutionFragment
  extends Fragment
{
  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    if ((requestCode == 579) && (resultCode == -1))
    {
      // An absent extra reads as 0, so it also leads to the connect path.
      if (data.getIntExtra("intent.extra.RESULT", 0) == 0)
      {
        // Connect the client unless it is already connecting or connected
        HuaweiApiClient client = HuaweiPushManager.sClient;
        if ((client != null) && (!client.isConnecting()) && (!client.isConnected())) {
          client.connect();
        }
        return;
      }
      PushManager.getInstance();
    }
  }
}
