/*
 * Callback pair for update outcomes; the manager keeps registered instances in a set.
 */
package com.kwai.yoda.hybrid;

public interface HybridListener {
  void onSuccess();

  void onFailure();
}
