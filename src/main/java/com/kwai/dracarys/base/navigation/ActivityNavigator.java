package com.kwai.dracarys.base.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class ActivityNavigator {
  private ActivityNavigator() {
  }

  /** Starts the screen; outside an activity it opens in a new task. */
  public static void startActivity(Context context, Intent intent) {
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }
}
