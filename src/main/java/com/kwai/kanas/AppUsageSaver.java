/*
 * Keeps a running app-usage snapshot in shared preferences. Each tick of the timer started in
 * LifecycleCallbacks.scheduleAppUsageSave runs accept. accept adds the time since the previous
 * tick to the stored duration and builds a report event from that duration and the current page.
 * It then writes both the duration and the Base64 event bytes back, and onBackground later adds
 * the stored duration into its final usage event.
 */
package com.kwai.kanas;

import android.os.SystemClock;
import android.util.Base64;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.proto.log.event.EventProto;
import com.kuaishou.protobuf.log.stat.nano.ClientStat.WifiStatEvent;
import com.kwai.kanas.page.PageRecord;

import io.reactivex.functions.Consumer;

final class AppUsageSaver implements Consumer {

  private final LifecycleCallbacks lifecycle;

  @Override
  public final void accept(Object obj) {
    LifecycleCallbacks lifecycle = this.lifecycle;
    long elapsedRealtime = SystemClock.elapsedRealtime();
    // The stored value is cumulative: with 30000 ms already stored, the last mark at 100000 and
    // now 160000, the new total is 60000 + 30000 = 90000.
    long duration =
        elapsedRealtime - lifecycle.lastUsageTime + lifecycle.preferences.getLong("app_usage_snapshot_duration", 0L);
    // Moving the mark to now keeps the next tick or onBackground from counting this interval a
    // second time.
    lifecycle.lastUsageTime = elapsedRealtime;

    Kanas kanas = Kanas.get();
    PageRecord lastPage = lifecycle.currentPageState.getCurrentPage();
    EventProto.Event reportEvent = kanas.eventBuilder.buildCommonReportEvent();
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
