package com.kwai.dracarys.storage.dir;

import com.kwai.dracarys.KwaiApp;

import java.io.File;

/**
 * The dir for short-lived files, such as a photo being cropped.
 */
public final class TempDirProvider {
  public File getTempDir() {
    File dir = new File(KwaiApp.getAppContext().getCacheDir(), "temp");
    dir.mkdirs();
    return dir;
  }
}
