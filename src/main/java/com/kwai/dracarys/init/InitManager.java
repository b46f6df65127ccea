package com.kwai.dracarys.init;

import android.app.Application;
import android.content.Context;

import com.kwai.dracarys.HomeActivity;

import org.jetbrains.annotations.NotNull;

/**
 * Application Init Module Manager.
 */
public interface InitManager {

  /**
   * Called when the application attaches its base context.
   */
  void onApplicationAttachBaseContext(@NotNull Context base);

  /**
   * Called when the application is created.
   */
  void onApplicationCreate(@NotNull Application application);

  /**
   * Called when the home activity is created.
   */
  void onHomeActivityCreate(@NotNull HomeActivity activity);

}
