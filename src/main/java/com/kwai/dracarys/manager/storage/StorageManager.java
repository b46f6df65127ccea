package com.kwai.dracarys.manager.storage;

import com.kwai.dracarys.KwaiApp;

import java.io.File;

/**
 * Where the app keeps its files: the external files dir when there is one, the internal one
 * otherwise.
 */
public final class StorageManager {
  public File mPrimaryDir;
  public File mSecondaryDir;

  public synchronized void ensureInit() {
    if (mSecondaryDir == null) {
      mPrimaryDir = KwaiApp.getAppContext().getExternalFilesDir(null);
      mSecondaryDir = KwaiApp.getAppContext().getFilesDir();
    }
  }

  /** The named dir under the primary dir, or under the secondary one without it; made if missing. */
  public static File resolveDir(File primaryDir, File secondaryDir, String name) {
    File dir = new File(primaryDir != null ? primaryDir : secondaryDir, name);
    dir.mkdirs();
    return dir;
  }

  public File getDir(String name) {
    ensureInit();
    return resolveDir(mPrimaryDir, mSecondaryDir, name);
  }
}
