/*
 * Builds the fixed set of startup modules once, at construction, and hands the same ordered set to
 * every caller. A LinkedHashSet keeps insertion order, so the order of the add calls below is the
 * order in which each lifecycle step reaches the modules. Moving a line changes which modules have
 * already run when a later one starts.
 */
package com.kwai.dracarys.init;

import com.kwai.dracarys.init.module.AppEnvInitModule;
import com.kwai.dracarys.init.module.AzerothInitModule;
import com.kwai.dracarys.init.module.BuglyInitModule;
import com.kwai.dracarys.init.module.CacheInitModule;
import com.kwai.dracarys.init.module.DownloadManagerInitModule;
import com.kwai.dracarys.init.module.EmotionInitModule;
import com.kwai.dracarys.init.module.EmptyInitModule;
import com.kwai.dracarys.init.module.GlobalConfigInitModule;
import com.kwai.dracarys.init.module.HybridInitModule;
import com.kwai.dracarys.init.module.ActivityContextInitModule;
import com.kwai.dracarys.init.module.ImageInitModule;
import com.kwai.dracarys.init.module.InitModule;
import com.kwai.dracarys.init.module.KanasInitModule;
import com.kwai.dracarys.init.module.LogInitModule;
import com.kwai.dracarys.init.module.MiddlewareInitModule;
import com.kwai.dracarys.init.module.InteractInitModule;
import com.kwai.dracarys.init.module.MvpInitModule;
import com.kwai.dracarys.init.module.NetworkInitModule;
import com.kwai.dracarys.init.module.PassportInitModule;
import com.kwai.dracarys.init.module.PushInitModule;
import com.kwai.dracarys.init.module.RelationInitModule;
import com.kwai.dracarys.init.module.RouteInitModule;
import com.kwai.dracarys.init.module.ShareInitModule;
import com.kwai.dracarys.init.module.TokenInitModule;
import com.kwai.dracarys.init.module.StorageInitModule;
import com.kwai.dracarys.init.module.UserTokenInitModule;
import com.kwai.dracarys.init.module.VersionInitModule;
import com.kwai.dracarys.init.module.LiveInitModule;
import com.kwai.dracarys.init.module.VodPlayerInitModule;
import com.kwai.dracarys.init.module.ToastInitModule;
import com.kwai.dracarys.init.module.SecurityInitModule;

import java.util.Collection;
import java.util.LinkedHashSet;

final class DefaultInitModuleSupplier implements InitModuleSupplier {

  /**
   * A set rather than a list: adding a module equal to one already present is ignored, and the
   * earlier entry keeps its position.
   */
  private final LinkedHashSet<InitModule> modules = new LinkedHashSet<InitModule>();

  DefaultInitModuleSupplier() {
    // These first four are added ahead of the rest, so every lifecycle step reaches them before
    // any other module.
    modules.add(new AppEnvInitModule());
    modules.add(new VersionInitModule());
    modules.add(new StorageInitModule());
    modules.add(new TokenInitModule());

    // This group runs after the first four and before the group added next.
    modules.add(new GlobalConfigInitModule());
    modules.add(new ActivityContextInitModule());
    modules.add(new LiveInitModule());
    modules.add(new AzerothInitModule());
    modules.add(new LogInitModule());
    modules.add(new KanasInitModule());
    modules.add(new HybridInitModule());
    modules.add(new SecurityInitModule());

    modules.add(new VodPlayerInitModule());
    modules.add(new PassportInitModule());
    modules.add(new InteractInitModule());
    modules.add(new NetworkInitModule());
    modules.add(new RelationInitModule());
    modules.add(new DownloadManagerInitModule());
    modules.add(new ShareInitModule());
    modules.add(new PushInitModule());
    modules.add(new EmotionInitModule());
    modules.add(new MiddlewareInitModule());
    modules.add(new MvpInitModule());
    modules.add(new BuglyInitModule());
    modules.add(new RouteInitModule());
    modules.add(new ImageInitModule());
    modules.add(new UserTokenInitModule());

    // The last three run after all others in each step.
    modules.add(new CacheInitModule());
    modules.add(new EmptyInitModule());
    modules.add(new ToastInitModule());
  }

  @Override
  public Collection<InitModule> get() {
    // Returns the live set, not a copy, so a caller that adds or removes modules changes what
    // every later dispatch sees.
    return modules;
  }
}
