package com.kwai.kanas;

import android.os.SystemClock;
import android.util.Base64;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.stat.event.app.nano.AppEventProto.WifiStatEvent;
import com.kuaishou.stat.event.report.ReportEventProto;
import com.kwai.kanas.page.PageRecord;

final class AppUsageSaver implements d.a.f.g_2 {

  private final LifecycleCallbacks lifecycle;

  @Override
  public final void accept(Object obj) {
    LifecycleCallbacks lifecycle = this.lifecycle;
    long elapsedRealtime = SystemClock.elapsedRealtime();
    long duration =
        elapsedRealtime - lifecycle.lastUsageTime + lifecycle.preferences.getLong("app_usage_snapshot_duration", 0L);
    lifecycle.lastUsageTime = elapsedRealtime;

    Kanas kanas = Kanas.get();
    PageRecord lastPage = lifecycle.currentPageState.getCurrentPage();
    ReportEventProto.ReportEvent reportEvent = kanas.eventBuilder.buildCommonReportEvent();
    reportEvent.statPackage = new WifiStatEvent();
    reportEvent.statPackage.appUsagePackage = kanas.buildAppUsagePackage(duration, lastPage);
    reportEvent.sessionId = kanas.lifecycleCallbacks.getSessionId();
    String bytes = Base64.encodeToString(MessageNano.toByteArray(reportEvent), Base64.NO_WRAP);
    lifecycle.preferences.edit().putLong("app_usage_snapshot_duration", duration)
        .putString("app_usage_snapshot", bytes)
        .apply();
  }

  AppUsageSaver(LifecycleCallbacks lifecycle) {
    this.lifecycle = lifecycle;
  }
}
