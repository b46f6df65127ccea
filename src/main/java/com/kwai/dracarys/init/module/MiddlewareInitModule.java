/*
 * Initializes the middleware core on application create, without using the application.
 */
package com.kwai.dracarys.init.module;

import android.app.Application;

import com.kwai.middleware.core.Middleware;

public final class MiddlewareInitModule extends InitModule {
  @Override
  public void onApplicationCreate(Application application) {
    Middleware.init();
  }
}
