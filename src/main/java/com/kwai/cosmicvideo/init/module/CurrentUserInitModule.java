/*
 * Builds the CurrentUser object from the app context at init and stores it as the shared
 * CosmicVideoApp.currentUser.
 */
package com.kwai.cosmicvideo.init.module;

import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.init.InitThreadPools;
import com.kwai.cosmicvideo.model.CurrentUser;

public class CurrentUserInitModule extends InitThreadPools {
  @Override public final void init(CosmicVideoApp context) {
    CosmicVideoApp.currentUser = new CurrentUser(context);
  }
}
