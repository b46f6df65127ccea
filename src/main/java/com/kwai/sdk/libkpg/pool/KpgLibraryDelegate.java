package com.kwai.sdk.libkpg.pool;

/**
 * Loads a native library in the app's own way in place of ReLinker.
 */
public interface KpgLibraryDelegate {
  void loadLibrary(String libraryName);
}
