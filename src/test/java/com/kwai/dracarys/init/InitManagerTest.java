/*
 * Replaces the app's init module list with a failing module followed by every module of
 * DefaultInitModuleSupplier. Each module is wrapped in Recorded, which appends "hook Name" or
 * "hook Name threw e" to one static list. The app then runs from SplashActivity to HomeActivity.
 * For each of the hooks attach, create and home, the expected list has the failure first and then
 * each default module by simple name. Matching it shows each hook reached every module in list
 * order despite the first one throwing.
 */
package com.kwai.dracarys.init;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.kwai.dracarys.HomeActivity;
import com.kwai.dracarys.SplashActivity;
import com.kwai.dracarys.TestKwaiApp;
import com.kwai.dracarys.init.module.InitModule;
import com.velbeno.utility.impl.ImplConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * The app's start, Splash to Home, runs every module of the app's list in order through each hook,
 * past one that throws. The extra instrumented package gives this test its own sandbox: the init
 * manager is a process-wide singleton, so only a fresh class loader lets this start make it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = InitManagerTest.RecordingApp.class,
    instrumentedPackages = "com.kwai.dracarys.init")
public class InitManagerTest {

  @Test
  public void startRunsEveryModuleInOrderPastAFailingOneAndReachesHome() throws Exception {
    StandInServer.start();
    Robolectric.buildActivity(SplashActivity.class).setup();
    // One second of looper time lets the splash screen finish and start Home.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    Application app = RuntimeEnvironment.getApplication();
    Intent home = shadowOf(app).getNextStartedActivity();
    assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
    Robolectric.buildActivity(HomeActivity.class, home).setup();

    List<String> expected = new ArrayList<>();
    for (String hook : new String[] {"attach", "create", "home"}) {
      // A new IllegalStateException with no message prints as just its class name, which matches
      // the exception Failing throws.
      expected.add(hook + " Failing threw " + new IllegalStateException());
      // A fresh supplier gives new instances, but only their simple class names are compared, so
      // the order must match the recorded run.
      for (InitModule module : new DefaultInitModuleSupplier().get()) {
        expected.add(hook + " " + module.getClass().getSimpleName());
      }
    }
    assertEquals(expected, RecordingApp.calls);
  }

  /** The app, with the modules of its list behind one that throws, each call recorded. */
  public static final class RecordingApp extends TestKwaiApp {
    /**
     * Static so the test can read what the application recorded; nothing here clears it, so it
     * keeps every call since the class was loaded.
     */
    static final List<String> calls = new ArrayList<>();

    @Override
    protected void attachBaseContext(Context base) {
      // Registered before super.attachBaseContext, so the replacement list is in place before the
      // app's own attach step runs.
      ImplConfig.register(InitModuleSupplier.class, () -> (InitModuleSupplier) () -> {
        List<InitModule> modules = new ArrayList<>();
        // Failing goes first, so every real module runs after a hook has already thrown once.
        modules.add(new Recorded(new Failing()));
        for (InitModule module : new DefaultInitModuleSupplier().get()) {
          modules.add(new Recorded(module));
        }
        return modules;
      }, 2);
      super.attachBaseContext(base);
    }
  }

  private static final class Recorded extends InitModule {
    private final InitModule module;

    Recorded(InitModule module) {
      this.module = module;
    }

    @Override
    public void onApplicationAttachBaseContext(Context base) {
      run("attach", () -> module.onApplicationAttachBaseContext(base));
    }

    @Override
    public void onApplicationCreate(Application application) {
      run("create", () -> module.onApplicationCreate(application));
    }

    @Override
    public void onHomeActivityCreate(HomeActivity activity) {
      run("home", () -> module.onHomeActivityCreate(activity));
    }

    /**
     * The name comes from the wrapped module, so Recorded(Failing) logs "Failing". A failure is
     * logged and then rethrown, so the caller still sees it; the later entries in the expected
     * list show that the caller carries on to the next module.
     */
    private void run(String hook, Runnable call) {
      String name = hook + " " + module.getClass().getSimpleName();
      try {
        call.run();
        // Added only after the call returns, so a throwing call gets just the single "threw"
        // entry.
        RecordingApp.calls.add(name);
      } catch (RuntimeException | Error e) {
        RecordingApp.calls.add(name + " threw " + e);
        throw e;
      }
    }
  }

  private static final class Failing extends InitModule {
    @Override
    public void onApplicationAttachBaseContext(Context base) {
      throw new IllegalStateException();
    }

    @Override
    public void onApplicationCreate(Application application) {
      throw new IllegalStateException();
    }

    @Override
    public void onHomeActivityCreate(HomeActivity activity) {
      throw new IllegalStateException();
    }
  }
}
