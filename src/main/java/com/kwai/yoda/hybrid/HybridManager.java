/*
 * Abstract entry point for hybrid update checks. getInstance always returns the single
 * HybridManagerImpl, and the static getters read the two config fields that implementation fills
 * from preferences and server replies, so either may be null.
 */
package com.kwai.yoda.hybrid;

import android.support.annotation.NonNull;

import com.kwai.yoda.config.InitConfigResponse;

public abstract class HybridManager {

  InitConfigResponse bizConfig;
  HybridConfig hybridConfig;

  public static HybridManager getInstance() {
    return HybridManagerImpl.obtainInstance();
  }

  public static InitConfigResponse getBizConfig() {
    return HybridManager.getInstance().bizConfig;
  }

  public static HybridConfig getHybridConfig() {
    return HybridManager.getInstance().hybridConfig;
  }

  public abstract void addListener(HybridListener hybridListener);

  public abstract void checkBizUpdate();

  public abstract void checkHybridUpdate();

  public abstract void downloadPackage(@NonNull String str, boolean z, @NonNull String str2, @NonNull String str3);
}
