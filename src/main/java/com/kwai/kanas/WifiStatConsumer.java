/*
 * Shared timer subscriber; every tick calls LifecycleCallbacks.postWifiStatTask, ignoring the
 * emitted value.
 */
package com.kwai.kanas;

import io.reactivex.functions.Consumer;

final class WifiStatConsumer implements Consumer {

  static final Consumer instance = new WifiStatConsumer();

  private WifiStatConsumer() {
  }

  @Override
  public final void accept(Object dummy) {
    LifecycleCallbacks.postWifiStatTask();
  }
}
