package com.velbeno.router.scheme.custom;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

/**
 * Custom schemes: a uri that an activity of this app declares, exported or not.
 */
public final class CustomSchemeResolver {
  private CustomSchemeResolver() {
  }

  /** The intent pinned to the app's activity that takes it, or null when none does. */
  @Nullable
  public static Intent resolve(Context context, Intent intent) {
    if (intent == null || intent.getScheme() == null) {
      return null;
    }
    Intent inApp = new Intent(intent).setPackage(context.getPackageName());
    ComponentName component = inApp.resolveActivity(context.getPackageManager());
    return component == null ? null : inApp.setComponent(component);
  }
}
