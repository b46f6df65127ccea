/*
 * Permissive defaults: with no override, every host and every call is allowed.
 */
package com.kwai.yoda.hybrid;

public abstract class HybridUrlFilterBase {
  public boolean isHostAllowed(String str) {
    return true;
  }

  public boolean matchesApiRule(String str, String str2, String str3) {
    return true;
  }
}
