/*
 * Calls ClipboardHelper.hook once at app init, passing a class name, the name of its static
 * accessor and the app instance.
 */
package com.kwai.cosmicvideo.init.module;

import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.init.InitThreadPools;
import com.kwai.cosmicvideo.leak.ClipboardHelper;

public class AvoidClipboardLeakInitModule extends InitThreadPools {
  @Override public final void init(CosmicVideoApp context) {
    ClipboardHelper.hook("android.sec.clipboard.ClipboardUIManager", "getInstance", context);
  }
}
