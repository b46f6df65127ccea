/*
 * Handles loading of the secondary dex. initContext checks whether the main dex is ready; if not,
 * it swaps in an InstrumentationProxy, or prepares the dex when the swap throws. init then loads
 * the dex where needed and marks completion. The volatile dexLoaded flag and an InitCompleteEvent
 * on EventBus tell the rest of the app when loading is done.
 */
package com.kwai.cosmicvideo.init.module;

import android.content.Context;

import com.kwai.cosmicvideo.ActivityThreadHelper;
import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.InstrumentationProxy;
import com.kwai.cosmicvideo.init.InitThreadPools;
import com.kwai.cosmicvideo.init.event.InitCompleteEvent;
import com.kwai.cosmicvideo.util.DexUtil;
import com.velbeno.utility.ThreadUtil;
import com.velbeno.utility.reflect.ReflectionUtils;
import com.velbeno.utility.SystemUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Dex分包的优化
 *
 * <p>提前做instrumention注入，注入失败时先准备dex
 */
public class LazyLoadDexInitModule extends InitThreadPools {
  /**
   * Volatile because the flag is written from the cold-launch loader thread and read through
   * isDexLoaded from other threads.
   */
  private static volatile boolean dexLoaded;

  @Override public final void initContext(Context context) {
    // A ready main dex sets the flag at once, so init only posts the event.
    if (DexUtil.isMainDexReady()) {
      dexLoaded = true;
    } else {
      try {
        ReflectionUtils.setField(ActivityThreadHelper.getActivityThread(), "mInstrumentation", new InstrumentationProxy());
      } catch (Exception e) {
        // prepareDex runs only when the reflective field write throws.
        DexUtil.prepareDex(context);
      }
    }
  }

  @Override public final void init(CosmicVideoApp context) {
    if (dexLoaded) {
      notifyDexLoaded();
    } else {
      // On a cold launch, loading happens on a new thread and the completion event is posted back
      // on the UI thread. On other launches, loading blocks the caller.
      if (SystemUtil.isColdLaunch(context)) {
        new Thread(() -> {
          DexUtil.loadDex(context);
          ThreadUtil.runOnUiThread(LazyLoadDexInitModule::notifyDexLoaded);
        }).start();
      } else {
        DexUtil.loadDex(context);
        notifyDexLoaded();
      }
    }
  }

  public static boolean isDexLoaded() {
    return dexLoaded;
  }

  /**
   * Every path ends here, which sets the flag before posting the event so that subscribers see
   * isDexLoaded as true.
   */
  static void notifyDexLoaded() {
    dexLoaded = true;
    EventBus.getDefault().post(new InitCompleteEvent());
  }
}
