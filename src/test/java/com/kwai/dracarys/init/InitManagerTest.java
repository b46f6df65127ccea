package com.kwai.dracarys.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;

import com.kwai.dracarys.base.BaseAppContext;
import com.kwai.dracarys.init.module.AppEnvInitModule;
import com.kwai.dracarys.init.module.GlobalConfigInitModule;
import com.kwai.dracarys.init.module.InitModule;
import com.velbeno.utility.AppContextHolder;
import com.velbeno.utility.impl.ImplConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InitManagerTest {
  private final List<String> calls = new ArrayList<>();

  @Test
  public void eachHookReachesTheModulesInOrderPastAFailingOne() {
    Collection<InitModule> modules = Arrays.asList(new AppEnvInitModule(), new Failing(),
        new GlobalConfigInitModule(), new Recording());
    ImplConfig.register(InitModuleSupplier.class, () -> (InitModuleSupplier) () -> modules, 1);
    Application app = RuntimeEnvironment.getApplication();
    BaseAppContext.MANUFACTURER = "";
    AppContextHolder.appContext = null;

    InitManager manager = new InitManagerImpl();
    manager.onApplicationAttachBaseContext(app.getBaseContext());
    manager.onApplicationCreate(app);

    assertEquals(android.os.Build.MANUFACTURER, BaseAppContext.MANUFACTURER);
    assertSame(app, AppContextHolder.appContext);
    assertEquals(Arrays.asList("failing attach", "attach", "failing create", "create"), calls);
  }

  private final class Failing extends InitModule {
    @Override
    public void onApplicationAttachBaseContext(Context base) {
      calls.add("failing attach");
      throw new IllegalStateException();
    }

    @Override
    public void onApplicationCreate(Application application) {
      calls.add("failing create");
      throw new IllegalStateException();
    }
  }

  private final class Recording extends InitModule {
    @Override
    public void onApplicationAttachBaseContext(Context base) {
      calls.add("attach");
    }

    @Override
    public void onApplicationCreate(Application application) {
      calls.add("create");
    }
  }
}
