/*
 * Runs each startup module's hook for three events: attaching the base context, creating the
 * application and creating the home activity. Each public method wraps its argument and a shared
 * method reference in a one-argument callback. dispatch then calls that callback on every module,
 * in the supplier's order, and times each call. A module that throws is logged and the loop
 * continues, so one failure never stops later modules.
 */
package com.kwai.dracarys.init;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.kwai.dracarys.HomeActivity;
import com.kwai.dracarys.init.module.InitModule;
import com.velbeno.utility.impl.ImplManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public final class InitManagerImpl implements InitManager {

  private static final long MIN_COST_FOR_REPORT = 10L;
  private static final long MAX_DELAY_HOME_ACTIVITY_DISPLAY = 5000L;

  /**
   * The modules are fetched once per manager from the registered supplier, and their iteration
   * order decides the run order.
   */
  private final Collection<InitModule> tasks =
      ImplManager.create(InitModuleSupplier.class).get();

  @Override
  public void onApplicationAttachBaseContext(@NotNull final Context base) {
    dispatch(new AttachBaseContextInvoker(
        AttachBaseContextReference.INSTANCE, base
    ));
  }

  @Override
  public void onApplicationCreate(@NotNull final Application application) {
    dispatch(new CreateInvoker(
        CreateReference.INSTANCE, application
    ));
  }

  @Override
  public void onHomeActivityCreate(@NotNull final HomeActivity activity) {
    dispatch(new HomeCreateInvoker(
        HomeCreateReference.INSTANCE, activity
    ));
  }

  /**
   * Runs the block on every module and records the modules that took at least
   * {@link #MIN_COST_FOR_REPORT} milliseconds.
   */
  private void dispatch(final Function1<? super InitModule, Unit> block) {
    Map<String, Long> statMap = new LinkedHashMap<String, Long>();
    for (InitModule task : tasks) {
      final long startTick = SystemClock.elapsedRealtime();
      try {
        block.invoke(task);
      } catch (Throwable tr) {
        handleException(tr);
      }
      // The time is measured even when the module threw, so a slow module that fails is still
      // recorded.
      long costTime = SystemClock.elapsedRealtime() - startTick;
      // Example: a module taking 12 ms is stored under its simple class name, while one taking 9
      // ms is not.
      if (costTime >= MIN_COST_FOR_REPORT) {
        statMap.put(task.getClass().getSimpleName(), costTime);
      }
    }
  }

  private void handleException(@NotNull Throwable throwable) {
    // failures of a single module are logged and otherwise ignored
    Log.e("InitManagerImpl", "init module failed", throwable);
  }
}
