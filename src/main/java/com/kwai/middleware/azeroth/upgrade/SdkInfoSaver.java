/*
 * Contract for recording the version string of an SDK under its name.
 */
package com.kwai.middleware.azeroth.upgrade;

public interface SdkInfoSaver {
  void saveSdkVersion(String sdkName, String sdkVersion);
}
