/*
 * Receives the boolean outcome of KwaiSSOActivity's login stream; false clears the shared
 * KwaiConfig.enabled flag and closes the activity, while true leaves it open to wait for the SDK's
 * response.
 */
package com.kwai.relation.thirdpart.activity;

import com.kwai.relation.thirdpart.config.KwaiConfig;

import io.reactivex.functions.Consumer;

final class KwaiLoginResultConsumer implements Consumer {
  private final KwaiSSOActivity activity;

  KwaiLoginResultConsumer(KwaiSSOActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void accept(Object obj) {
    KwaiSSOActivity activity = this.activity;
    if (!(Boolean) obj) {
      KwaiConfig.enabled = false;
      activity.finish();
    }
  }
}
