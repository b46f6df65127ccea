/*
 * Follows activity callbacks and Lifecycle ON_START/ON_STOP events to keep page state, sessions
 * and usage timing for Kanas. It keeps one ActivityPageState per activity hash, points
 * currentPageState at the activity in front, and moves destroyed activities' states into a bounded
 * map so page lookups by tag still resolve. Pages added while no activity is ready are queued and
 * flushed on the next create, start or resume. Foreground and background events rotate the session
 * id after long gaps, emit hot launch and app-usage events, and pause or resume the report
 * schedule. They also start and stop the usage snapshot and wifi stat timers.
 */
package com.kwai.kanas;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.proto.log.event.EventProto;
import com.kuaishou.protobuf.log.stat.nano.ClientStat.LaunchEvent;
import com.kuaishou.protobuf.log.stat.nano.ClientStat.WifiStatEvent;
import com.kwai.kanas.debug.PageInfoView;
import com.kwai.kanas.device.SystemInfo;
import com.kwai.kanas.interfaces.KanasConfig;
import com.kwai.kanas.interfaces.Page;
import com.kwai.kanas.interfaces.PageTag;
import com.kwai.kanas.page.ActivityPageState;
import com.kwai.kanas.page.PageRecord;
import com.kwai.kanas.res.R;
import com.kwai.kanas.scheduler.SchedulerHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Tracks activity pages, app sessions and the page info view.
 */
public class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

  /**
   * Handed to every ActivityPageState created here, so their page changes reach it.
   */
  private PageEventListener listener;
  /**
   * Keyed by activity.hashCode(); an entry lives from onActivityCreated until onActivityDestroyed
   * moves it out.
   */
  private SparseArray<ActivityPageState> activityStates = new SparseArray<>();
  // Key is activity hash and value is it's state. When activity is destroyed, it's state will be moved here;
  // only the latest 20 are kept.
  private LinkedHashMap<Integer, ActivityPageState> destroyedActivityStates = new LinkedHashMap<Integer, ActivityPageState>(20) {
    @Override
    protected boolean removeEldestEntry(Map.Entry<Integer, ActivityPageState> eldest) {
      return size() > 20;
    }
  };
  /**
   * State of the activity most recently created, started or resumed; null until the first
   * onActivityCreated, and onActivityDestroyed does not reset it.
   */
  ActivityPageState currentPageState;
  boolean newSessionEnabled = true;
  /**
   * -1 until the first background; onForeground then treats the background gap as 0.
   */
  private long lastBackgroundTime = -1;
  private long lastForegroundTime = -1;
  /**
   * Start of the usage time not yet counted: set on foreground and advanced by each snapshot. It
   * stays -1 until the first foreground, which keeps the snapshot timer from starting.
   */
  long lastUsageTime = -1;
  private Disposable appUsageTimer = null;
  boolean foreground = false;
  private Disposable wifiStatTimer = null;
  /**
   * While false, addPage queues pages instead of giving them to currentPageState; set false on
   * pause and true again by any flush.
   */
  private boolean pagesReady = false;
  private Queue<Page> pendingPages = new LinkedBlockingQueue<>();
  /**
   * Random id of the current session, replaced in onForeground after a long enough background gap.
   */
  private String sessionId = UUID.randomUUID().toString();
  Activity activity;
  private Handler handler;
  SharedPreferences preferences;

  public LifecycleCallbacks(PageEventListener listener) {
    this.listener = listener;
    // Kanas must already hold a config when this is built, since the preferences context comes
    // from it.
    preferences = Kanas.get().getConfig()
        .context()
        .getSharedPreferences("KanasSharedPreference", Context.MODE_PRIVATE);
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    this.activity = activity;
    // A launch event is considered only when no activity is alive, that is, when the first
    // activity is being created.
    if (activityStates.size() == 0) {
      if (Kanas.get().getConfig().autoLaunchEvent() && SystemInfo.isMainProcess(activity)) {
        LaunchEvent appLaunchEvent = new LaunchEvent();

        // coldLaunchTime is consumed once and then zeroed. Only the first creation that sees a
        // positive value reports a cold launch (mode 1); later first-activity creations report
        // mode 2.
        long lastBkgIntervalMs = Kanas.get().coldLaunchTime;
        Kanas.get().coldLaunchTime = 0L;
        if (lastBkgIntervalMs > 0) {
          appLaunchEvent.cold = true;
          appLaunchEvent.mode = 1;
          Kanas.get().addAppLaunchEvent(appLaunchEvent);
        } else {
          appLaunchEvent.cold = false;
          appLaunchEvent.mode = 2;
          Kanas.get().addAppLaunchEvent(appLaunchEvent);
        }
      }
    }

    // With no current state there is nothing to flush into, so pages queued before the first
    // activity are dropped and later pages go straight to the state assigned below.
    boolean flushPages = currentPageState != null;
    if (!flushPages) {
      pagesReady = true;
      pendingPages.clear();
    }

    int activityHash = activity.hashCode();
    PageRecord lastPage;
    // An already tracked hash keeps its state. A new state gets the previous activity's current
    // page as lastPage, but only if that activity is still alive.
    if (activityStates.get(activityHash) == null) {
      if (currentPageState != null && activityStates.get(currentPageState.activityHash) != null) {
        lastPage = currentPageState.getCurrentPage();
      } else {
        lastPage = null;
      }
      ActivityPageState activityPageState = new ActivityPageState(activity, lastPage, listener);
      activityStates.append(activityHash, activityPageState);
    }
    currentPageState = activityStates.get(activityHash);
    // Flushing waits until currentPageState points at this activity, so queued pages land in it.
    if (flushPages) {
      flushPendingPages();
    }

    // The config value may be null; only an explicit FALSE turns the debug view off.
    if (!Boolean.FALSE.equals(Kanas.get().getConfig().showPageInfoView())) {
      // Posted to the main looper, so the decor view is changed only after this callback returns.
      getHandler().post(() -> {
        if (activity != null && !activity.isFinishing()) {
          View decorView = activity.getWindow().getDecorView();
          if (decorView == null) {
            return;
          }
          PageInfoView pageInfoView = new PageInfoView(activity);
          ((ViewGroup) decorView).addView(pageInfoView);
          pageInfoView.setId(R.id.kanas_debug_layout_page_info);
          pageInfoView.bringToFront();
        }
      });
    }
  }

  @Override
  public void onActivityStarted(Activity activity) {
    // Switches page ownership to the started activity before draining queued pages into it.
    currentPageState = activityStates.get(activity.hashCode());
    flushPendingPages();
  }

  @Override
  public void onActivityResumed(Activity activity) {
    this.activity = activity;
    currentPageState = activityStates.get(activity.hashCode());
    flushPendingPages();

    ActivityPageState state = activityStates.get(activity.hashCode());
    state.resumed = true;

    // The page is resumed only when this activity state itself owns the current page or a pause
    // came before.
    if (state.currentOwner instanceof ActivityPageState || state.paused) {
      state.resumePage(null, null, null);
    }
  }

  @Override
  public void onActivityPaused(Activity activity) {
    ActivityPageState state = activityStates.get(activity.hashCode());
    state.paused = true;
    state.pausePage(null);

    state.resumed = false;
    // Pages added from now on wait in the queue until the next create, start or resume flushes
    // them into the activity then in front.
    pagesReady = false;
  }

  @Override
  public void onActivityStopped(Activity activity) {

  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    if (this.activity == activity) {
      this.activity = null;
    }
    // Moving the state to the bounded map lets getPageState still find this activity's pages by
    // tag after it is gone.
    destroyedActivityStates.put(activity.hashCode(), activityStates.get(activity.hashCode()));
    activityStates.remove(activity.hashCode());
  }

  @Nullable
  public final PageRecord getCurrentPageState() {
    if (currentPageState != null) {
      return currentPageState.getCurrentPage();
    }
    return null;
  }

  /**
   * Checks live states, then destroyed ones, then the page by identity. Any miss falls back to the
   * current page, so the result can still be null through getCurrentPageState.
   */
  public final PageRecord getPageState(PageTag pageTag) {
    ActivityPageState pageState = activityStates.get(pageTag.activityHash());
    if (pageState == null) {
      pageState = destroyedActivityStates.get(pageTag.activityHash());
    }

    PageRecord page = null;
    if (pageState != null) {
      page = pageState.pages.get(pageTag.pageIdentity());
    }
    if (page != null) {
      return page;
    }
    return getCurrentPageState();
  }

  public final String getSessionId() {
    return this.sessionId;
  }

  /**
   * Reopens the current state and stamps its start with wall-clock time, unlike the
   * elapsedRealtime used for usage.
   */
  private void markPageStart() {
    currentPageState.ended = false;
    currentPageState.startTime = System.currentTimeMillis();
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  private void onForeground() {
    lastForegroundTime = SystemClock.elapsedRealtime();
    // Restarting the usage mark here keeps time spent in background out of the usage duration.
    lastUsageTime = lastForegroundTime;
    foreground = true;
    // Background at 100000 and foreground at 160000 gives a 60000 ms gap. A new session needs
    // newSessionEnabled and a gap above newSessionBkgIntervalMs.
    long bkgIntervalMs = lastBackgroundTime >= 0 ? lastForegroundTime - lastBackgroundTime : 0L;
    boolean newSession =
        newSessionEnabled && bkgIntervalMs > Kanas.get().getConfig().newSessionBkgIntervalMs();
    if (newSession) {
      this.sessionId = UUID.randomUUID().toString();
      lastForegroundTime = SystemClock.elapsedRealtime();
    }
    // A hot launch needs a gap above hotLaunchBkgIntervalMs; the first foreground, with
    // lastBackgroundTime still -1, has gap 0 and never qualifies.
    if (Kanas.get().getConfig().autoLaunchEvent()
        && bkgIntervalMs > Kanas.get().getConfig().hotLaunchBkgIntervalMs()
        && SystemInfo.isMainProcess(Kanas.get().getConfig().context())) {
      LaunchEvent appLaunchEvent = new LaunchEvent();
      appLaunchEvent.cold = false;
      appLaunchEvent.mode = 2;
      Kanas.get().addAppLaunchEvent(appLaunchEvent);
    }

    Kanas kanas = Kanas.get();
    // When a message with what 3 is already queued, the schedule is left as is; onBackground
    // removes such messages.
    if (!kanas.handler.hasMessages(3)) {
      // A new session starts over with the initial delay, otherwise the remaining delay is resumed
      long delay = newSession ? SchedulerHelper.initialDelayMs() : kanas.remainingDelay;
      kanas.handler.post(() -> kanas.scheduleReport(delay, newSession));
    }
    scheduleAppUsageSave();
    startWifiStatTimer();
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  private void onBackground() {
    lastBackgroundTime = SystemClock.elapsedRealtime();
    if (Kanas.get().getConfig().autoAddAppUsageEvent()
        && SystemInfo.isMainProcess(Kanas.get().getConfig().context())) {
      // Stops further snapshot ticks before the final total is computed and the stored snapshot
      // cleared.
      if (appUsageTimer != null && !appUsageTimer.isDisposed()) {
        appUsageTimer.dispose();
      }
      // Stored total plus time since the last mark: with 90000 stored, last mark at 160000 and
      // background at 175000, this reports 105000 ms. The keys are then removed so the next
      // foreground counts from zero.
      Kanas.get().addAppUsageEvent(
          lastBackgroundTime - lastUsageTime + preferences.getLong("app_usage_snapshot_duration", 0L),
          currentPageState.getCurrentPage());
      preferences.edit()
          .remove("app_usage_snapshot_duration")
          .remove("app_usage_snapshot")
          .apply();
    }
    foreground = false;
    Kanas kanas = Kanas.get();
    kanas.handler.removeMessages(3);
    long elapsedRealtime = SystemClock.elapsedRealtime();
    // Saved so onForeground can resume the same wait; it is clamped to 0 when the report time has
    // passed, so next report at 200000 and now 185000 leaves 15000.
    kanas.remainingDelay = Math.max(kanas.nextReportTime - elapsedRealtime, 0L);
    cancelWifiStatTimer();
  }

  /**
   * Restarts the snapshot timer, which ticks every appUsageSaveInterval ms on the computation
   * scheduler and runs AppUsageSaver each time. It needs a positive interval and a prior
   * foreground, and errors are dropped by the empty error consumer.
   */
  final void scheduleAppUsageSave() {
    if (Kanas.get().getConfig().autoAddAppUsageEvent()
        && SystemInfo.isMainProcess(Kanas.get().getConfig().context())) {

      if (Kanas.get().getConfig().appUsageSaveInterval() > 0 && lastUsageTime >= 0) {
        if (appUsageTimer != null && !appUsageTimer.isDisposed()) {
          appUsageTimer.dispose();
        }
        appUsageTimer = Observable.interval(Kanas.get().getConfig().appUsageSaveInterval(),
            TimeUnit.MILLISECONDS)
            .doOnNext(new AppUsageSaver(this))
            .subscribeOn(Schedulers.computation())
            .subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
      }
    }
  }

  /**
   * Same computation as AppUsageSaver.accept, run on the calling thread.
   */
  private void saveAppUsageSnapshot() {
    long currentTime = SystemClock.elapsedRealtime();
    long duration = currentTime - lastUsageTime +
        preferences.getLong("app_usage_snapshot_duration", 0L);
    lastUsageTime = currentTime;
    Kanas kanas = Kanas.get();
    PageRecord record = currentPageState.getCurrentPage();
    EventProto.Event reportEvent = kanas.eventBuilder.buildCommonReportEvent();
    reportEvent.statPackage = new WifiStatEvent();
    reportEvent.statPackage.appUsagePackage = kanas.buildAppUsagePackage(duration, record);
    reportEvent.sessionId = kanas.lifecycleCallbacks.getSessionId();
    String bytes = Base64.encodeToString(MessageNano.toByteArray(reportEvent),
        Base64.NO_WRAP);
    preferences.edit()
        .putLong("app_usage_snapshot_duration", duration)
        .putString("app_usage_snapshot", bytes)
        .apply();
  }

  private void cancelWifiStatTimer() {
    if (wifiStatTimer != null && !wifiStatTimer.isDisposed()) {
      wifiStatTimer.dispose();
    }
  }

  private void startWifiStatTimer() {
    KanasConfig config = Kanas.get().getConfig();
    if (config.autoWifiStatEvent() && SystemInfo.isMainProcess(config.context())) {
      cancelWifiStatTimer();
      // First tick after 5000 ms, then every wifiStatIntervalMs; each tick posts a WifiStatTask
      // through WifiStatConsumer.
      wifiStatTimer = Observable.interval(5000, config.wifiStatIntervalMs(), TimeUnit.MILLISECONDS)
          .subscribeOn(Schedulers.computation())
          .subscribe(WifiStatConsumer.instance, Functions.emptyConsumer());
    }
  }

  /**
   * Posts a WifiStatTask to the Kanas handler.
   */
  private static void postFlushTask() {
    Kanas kanas = Kanas.get();
    kanas.handler.post(new WifiStatTask(kanas));
  }

  private boolean isForeground() {
    return foreground;
  }

  /**
   * Queued while pages are not ready; otherwise added to the front activity's state and the debug
   * view is refreshed.
   */
  public final void addPage(Page page) {
    if (!pagesReady) {
      pendingPages.add(page);
    } else {
      currentPageState.addPage(page);
      updatePageInfoView();
    }
  }

  /**
   * Drains the queue in arrival order into currentPageState and marks pages ready, so later
   * addPage calls go straight through.
   */
  private void flushPendingPages() {
    pagesReady = true;
    while (pendingPages.size() > 0) {
      Page cache = pendingPages.remove();
      currentPageState.addPage(cache);
    }
    updatePageInfoView();
  }

  private void setNewSessionEnabled(boolean enabled) {
    newSessionEnabled = enabled;
  }

  /**
   * Same debug view insertion as in onActivityCreated, for the given activity.
   */
  private void showPageInfoView2(Activity activity) {
    if (Boolean.FALSE.equals(Kanas.get().getConfig().showPageInfoView())) {
      return;
    }

    getHandler().post(() -> {
      if (activity == null || activity.isFinishing()) {
        return;
      }
      View decorView = activity.getWindow().getDecorView();
      if (decorView == null) {
        return;
      }
      PageInfoView pageInfoView = new PageInfoView(activity);
      ((ViewGroup) decorView).addView(pageInfoView);
      pageInfoView.setId(R.id.kanas_debug_layout_page_info);
      pageInfoView.bringToFront();
    });
  }

  /**
   * Inserts the debug view right away on the calling thread, which must be the activity's UI
   * thread.
   */
  private static void addPageInfoView(Activity a) {
    if (a == null || a.isFinishing()) {
      return;
    }
    View decorView = a.getWindow().getDecorView();
    if (decorView == null) {
      return;
    }
    PageInfoView pageInfoView = new PageInfoView(a);
    ((ViewGroup) decorView).addView(pageInfoView);
    pageInfoView.setId(R.id.kanas_debug_layout_page_info);
    pageInfoView.bringToFront();
  }

  /**
   * Refreshes the debug view from the main looper; skipped only when the config explicitly says
   * FALSE.
   */
  private void updatePageInfoView() {
    if (!Boolean.FALSE.equals(Kanas.get().getConfig().showPageInfoView())) {
      getHandler().post(new PageInfoViewUpdater(this));
    }
  }

  /**
   * Refreshes the debug view of the tracked activity if it has one, just as PageInfoViewUpdater
   * does.
   */
  private void hidePageInfoView() {
    if (this.activity == null || this.activity.isFinishing()) {
      return;
    }
    View view = this.activity.getWindow().getDecorView();
    if (view == null) {
      return;
    }
    PageInfoView infoView = view.findViewById(R.id.kanas_debug_layout_page_info);
    if (infoView != null) {
      infoView.refresh();
    }
  }

  /**
   * Created lazily on the main looper; used to post debug view work.
   */
  private Handler getHandler() {
    if (this.handler == null) {
      this.handler = new Handler(Looper.getMainLooper());
    }
    return this.handler;
  }

  /**
   * Same computation as AppUsageSaver.accept, run on the calling thread.
   */
  private void persistAppUsageSnapshot() {
    long elapsedRealtime = SystemClock.elapsedRealtime();
    long duration =
        elapsedRealtime - this.lastUsageTime + this.preferences.getLong("app_usage_snapshot_duration", 0L);
    this.lastUsageTime = elapsedRealtime;

    Kanas kanas = Kanas.get();
    PageRecord lastPage = this.currentPageState.getCurrentPage();
    EventProto.Event reportEvent = kanas.eventBuilder.buildCommonReportEvent();
    reportEvent.statPackage = new WifiStatEvent();
    reportEvent.statPackage.appUsagePackage = kanas.buildAppUsagePackage(duration, lastPage);
    reportEvent.sessionId = kanas.lifecycleCallbacks.getSessionId();
    String bytes = Base64.encodeToString(MessageNano.toByteArray(reportEvent), Base64.NO_WRAP);
    this.preferences.edit().putLong("app_usage_snapshot_duration", duration)
        .putString("app_usage_snapshot", bytes)
        .apply();
  }

  /**
   * Refreshes the tracked activity's debug view if present, the same steps as hidePageInfoView.
   */
  private void removePageInfoView() {
    if (activity == null || activity.isFinishing()) {
      return;
    }
    View decorView = activity.getWindow().getDecorView();
    if (decorView == null) {
      return;
    }
    PageInfoView pageInfoView = decorView.findViewById(R.id.kanas_debug_layout_page_info);
    if (pageInfoView != null) {
      pageInfoView.refresh();
    }
  }

  /**
   * Called on each wifi stat timer tick from the computation thread; hands the work to the Kanas
   * handler.
   */
  static final void postWifiStatTask() {
    Kanas kanas = Kanas.get();
    kanas.handler.post(new WifiStatTask(kanas));
  }
}
