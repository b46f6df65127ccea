package com.kwai.kanas;

final class WifiStatConsumer implements d.a.f.g_2 {

  static final d.a.f.g_2 instance = new WifiStatConsumer();

  private WifiStatConsumer() {
  }

  @Override
  public final void accept(Object dummy) {
    LifecycleCallbacks.postWifiStatTask();
  }
}
