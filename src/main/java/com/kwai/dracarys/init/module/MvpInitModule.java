/*
 * At attach time, starts the injector registry's asynchronous init, initializes the binder factory
 * and installs an MvpInjector as the global injector.
 */
package com.kwai.dracarys.init.module;

import android.content.Context;

import com.kwai.dracarys.base.mvp.MvpInjector;
import com.smile.annotation.runtime.inject.Injector;
import com.smile.annotation.runtime.inject.InjectorProvider;
import com.smile.inject.api.InjectorRegistry;
import com.smile.common.inject.binder.core.BinderFactory;

import org.jetbrains.annotations.Nullable;

public final class MvpInitModule extends InitModule {

  @Override
  public void onApplicationAttachBaseContext(@Nullable Context base) {
    InjectorRegistry.startAsyncInit();
    BinderFactory.init();
    // InjectorProvider.instance is a static field, so every later lookup through InjectorProvider
    // gets this MvpInjector.
    InjectorProvider.instance = (Injector) new MvpInjector();
  }
}
