package com.kwai.kanas;

import com.kwai.kanas.device.WifiReporter;

/**
 * Reports one Wi-Fi scan; posted on Kanas' thread by the Wi-Fi stat timer.
 */
final class WifiStatTask implements Runnable {

  private final Kanas kanas;

  WifiStatTask(Kanas kanas) {
    this.kanas = kanas;
  }

  @Override
  public void run() {
    WifiReporter.scanAndReport();
  }
}
