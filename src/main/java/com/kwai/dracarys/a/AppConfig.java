package com.kwai.dracarys.a;

/**
 * Hosts of the app's web pages.
 */
public final class AppConfig {
  public static final AppConfig INSTANCE = new AppConfig();

  private AppConfig() {
  }

  public String getWebUrlHost() {
    return "m.dracarys.example";
  }

  public String getReportWebUrlHost() {
    return "report.m.zt.videoapp.example";
  }

  /** Base of shared photo links, with its trailing slash. */
  public static String getShareUrl() {
    return "https://share.example/";
  }
}
