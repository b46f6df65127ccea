/*
 * Registers the shared ActivityContext, taken from the ActivityContextServer singleton, for
 * app-wide process lifecycle events and for every activity's lifecycle callbacks.
 */
package com.kwai.dracarys.init.module;

import android.app.Application;
import android.arch.lifecycle.ProcessLifecycleOwner;

import com.kwai.dracarys.context.ActivityContext;
import com.kwai.dracarys.context.ActivityContextServer;
import com.velbeno.utility.singleton.SingletonFactory;

import org.jetbrains.annotations.NotNull;

public final class ActivityContextInitModule extends InitModule {
  @Override
  public void onApplicationCreate(@NotNull Application application) {
    super.onApplicationCreate(application);
    ActivityContext activityContext =
        SingletonFactory.get(ActivityContextServer.class).getServer();
    // The same object is attached twice: here it sees the whole process move between foreground
    // and background, and below it sees each activity's events.
    ProcessLifecycleOwner.get().getLifecycle().addObserver(activityContext);
    application.registerActivityLifecycleCallbacks(activityContext);
  }
}
