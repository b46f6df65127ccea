/*
 * Collects analytics events, turns each one into a serialized EventProto.Event and forwards the
 * bytes over a bound service interface. startWithConfig must run first: it creates the "kanas"
 * HandlerThread, the event helper and the lifecycle callbacks, and until then every public add
 * method returns without reporting. Only the handler thread touches pendingLogs and service, so
 * queued logs keep their order. They are flushed when the service connects, after each new log,
 * and on each periodic MSG_REPORT tick.
 */
package com.kwai.kanas;

import android.app.Application;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.proto.log.event.EventProto;
import com.kuaishou.protobuf.log.event.nano.ClientEvent;
import com.kuaishou.protobuf.log.stat.nano.ClientStat;
import com.kuaishou.stat.event.PageEventProto;
import com.kwai.kanas.device.StringUtils;
import com.kwai.kanas.interfaces.Element;
import com.kwai.kanas.interfaces.IKanas;
import com.kwai.kanas.interfaces.KanasConfig;
import com.kwai.kanas.interfaces.Page;
import com.kwai.kanas.interfaces.PageTag;
import com.kwai.kanas.interfaces.Task;
import com.kwai.kanas.page.ElementRecord;
import com.kwai.kanas.page.PageRecord;
import com.kwai.kanas.services.IKanasService;
import com.kwai.kanas.services.KanasService;
import com.kwai.middleware.StatInvokerHolder;

import java.util.ArrayDeque;
import java.util.Map;
import java.util.Queue;

/**
 * The reporting SDK. Page, task, element and stat events are built here on the caller's thread,
 * with the shared packages of KanasEventHelper, and handed as bytes on the "kanas" thread to the
 * bound KanasService, which stores them and uploads them in batches. Events made before the
 * service is bound wait in memory. Log types: 0 batched, 1 sent at once.
 */
public class Kanas implements IKanas {
  /**
   * The only message code the handler acts on; handleMessage returns false for any other.
   */
  private static final int MSG_REPORT = 3;
  /**
   * Eagerly created singleton returned by get(); nothing inside it is set up until
   * startWithConfig.
   */
  private static final Kanas INSTANCE = new Kanas();
  private static final Gson GSON = new Gson();

  /**
   * Handler on the "kanas" thread; it is null before startWithConfig, so pushLog and
   * scheduleReport must not run earlier.
   */
  Handler handler;
  /**
   * Non-null only after startWithConfig, which is exactly what isStarted tests.
   */
  KanasEventHelper eventBuilder;
  LifecycleCallbacks lifecycleCallbacks;
  long coldLaunchTime;
  long remainingDelay;
  /**
   * Elapsed-realtime moment at which the currently armed MSG_REPORT is due; written by
   * scheduleReport.
   */
  long nextReportTime;
  private KanasConfig config;
  /**
   * Starts true; disableAutoPageView can only turn it off, and nothing here turns it back on.
   */
  private boolean autoPageView = true;
  /**
   * Written only on the handler thread; null until connected and null again after a disconnect.
   */
  private IKanasService service;
  /**
   * Each entry is {byte[] bytes, Integer type}; FIFO, so logs reach the service in the order they
   * were pushed.
   */
  private final Queue<Object[]> pendingLogs = new ArrayDeque<>();

  /**
   * Binder callbacks arrive on the main thread, so each callback posts its change to the handler
   * thread instead of touching service directly.
   */
  private final ServiceConnection connection = new ServiceConnection() {
    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
      IKanasService connected = IKanasService.Stub.asInterface(binder);
      // asInterface gives null for a null binder; nothing then changes and logs stay queued.
      if (connected == null) {
        return;
      }
      handler.post(() -> {
        service = connected;
        try {
          // The service's pending flags are reset before the backlog is flushed; a RemoteException
          // here is only logged, and the flush below still runs.
          service.resetPendingFlags();
        } catch (RemoteException e) {
          config.logger().logErrors(e);
        }
        flushPendingLogs();
      });
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
      // After a disconnect, new pushes keep queuing until a new connection arrives.
      handler.post(() -> service = null);
    }
  };

  public static Kanas get() {
    return INSTANCE;
  }

  @Override
  public void startWithConfig(@NonNull Application application, @NonNull KanasConfig config) {
    this.config = config;
    coldLaunchTime = SystemClock.elapsedRealtime();
    HandlerThread thread = new HandlerThread("kanas");
    thread.start();
    // handleMessage and every posted runnable run on this one thread, so report ticks and pushes
    // never interleave.
    handler = new Handler(thread.getLooper(), this::handleMessage);
    lifecycleCallbacks = new LifecycleCallbacks(new PageEventReporter(this));
    // Created after lifecycleCallbacks because the helper takes them as a constructor argument.
    eventBuilder = new KanasEventHelper(application, config, lifecycleCallbacks);
    // Installs this SDK's adapter as the middleware library's static stat invoker.
    StatInvokerHolder.statInvoker = new MiddlewareStatAdapter();
    application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    // Also observes the process-wide lifecycle, not just individual activities.
    ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleCallbacks);
    // Needs handler and lifecycleCallbacks to exist already; the snapshot log then waits in
    // pendingLogs until the bind below completes.
    pushUsageSnapshot();
    // BIND_AUTO_CREATE creates KanasService if needed; the connection callbacks fire later, so
    // nothing is delivered synchronously here.
    application.bindService(new Intent(application, KanasService.class), connection,
        Context.BIND_AUTO_CREATE);
  }

  /**
   * A usage snapshot still saved was left by a process that ended in the foreground: report it.
   */
  private void pushUsageSnapshot() {
    // The stored value is Base64 text (NO_WRAP) whose decoded bytes go to pushLog unchanged as a
    // batched log.
    String snapshot = lifecycleCallbacks.preferences.getString("app_usage_snapshot", null);
    if (snapshot != null) {
      pushLog(Base64.decode(snapshot, Base64.NO_WRAP), 0);
      // Both keys are removed once the push is queued, so the same snapshot is not reported again
      // on the next start; apply writes asynchronously.
      lifecycleCallbacks.preferences.edit()
          .remove("app_usage_snapshot_duration")
          .remove("app_usage_snapshot")
          .apply();
    }
  }

  @Override
  public KanasConfig getConfig() {
    return config;
  }

  boolean isStarted() {
    return eventBuilder != null;
  }

  public boolean isAutoPageView() {
    return autoPageView;
  }

  @Override
  public void disableAutoPageView() {
    autoPageView = false;
  }

  @Override
  public void setSessionIdAutoUpdate(boolean autoUpdate) {
    // Ignored before start because lifecycleCallbacks is still null.
    if (isStarted()) {
      lifecycleCallbacks.newSessionEnabled = autoUpdate;
    }
  }

  @Override
  public void setCurrentPage(Page page) {
    if (isStarted()) {
      lifecycleCallbacks.addPage(page);
    }
  }

  public void setCurrentPage(String pageName) {
    setCurrentPage(Page.builder().name(pageName).build());
  }

  public void setCurrentPage(String pageName, Bundle params) {
    setCurrentPage(Page.builder().name(pageName).params(params).build());
  }

  @NonNull
  @Override
  public String getCurrentPageName() {
    // Returns an empty string rather than null when the SDK is not started or no page is current.
    PageRecord page = isStarted() ? lifecycleCallbacks.getCurrentPageState() : null;
    return page != null ? page.page : "";
  }

  @NonNull
  @Override
  public String getReferNameOfCurrentPage() {
    PageRecord page = isStarted() ? lifecycleCallbacks.getCurrentPageState() : null;
    // Also returns an empty string when the current page has no referrer.
    return page != null && page.referrer != null ? page.referrer.page : "";
  }

  public void addTaskEvent(String action) {
    addTaskEvent(Task.builder().action(action).build());
  }

  public void addTaskEvent(String action, Bundle params) {
    addTaskEvent(Task.builder().action(action).params(params).build());
  }

  @Override
  public void addTaskEvent(@NonNull Task task) {
    addTaskEvent(task, null);
  }

  /**
   * A task of the given page (the current one without a tag) goes out as an operation; its
   * action also becomes the page's last element, the referrer element of the next page.
   */
  @Override
  public void addTaskEvent(@NonNull Task task, PageTag pageTag) {
    if (!isStarted()) {
      return;
    }
    // page can be null (no current page, or none found for the tag); the operation is then sent
    // without page or referrer info, and no last element is recorded.
    PageRecord page = pageOf(pageTag);
    PageEventProto.OperationEvent operation = new PageEventProto.OperationEvent();
    operation.type = task.type();
    operation.status = task.status();
    operation.operationType = task.operationType();
    operation.sessionId = StringUtils.nullToEmpty(task.sessionId());
    operation.elementInfo = eventBuilder.buildElementPackage(task.action(), task.params());
    operation.extraInfo = StringUtils.nullToEmpty(task.details());
    if (page != null) {
      operation.pageInfo = eventBuilder.buildUrlPackage(page);
      operation.referrerPage = eventBuilder.buildUrlPackage(page.referrer);
      page.setLastElement(new ElementRecord(task.action(), task.params()));
    }
    EventProto.Event event = eventBuilder.buildCommonReportEvent();
    event.eventPackage.operation = operation;
    push(event, task.realtime() ? 1 : 0);
  }

  public void addElementShowEvent(String action, Bundle params) {
    addElementShowEvent(Element.builder().action(action).params(params).build());
  }

  @Override
  public void addElementShowEvent(Element element) {
    addElementShowEvent(element, null);
  }

  @Override
  public void addElementShowEvent(Element element, PageTag pageTag) {
    if (!isStarted()) {
      return;
    }
    PageRecord page = pageOf(pageTag);
    PageEventProto.UserAction userAction = new PageEventProto.UserAction();
    // Every element-show event carries fixed action and status codes of 1.
    userAction.action = 1;
    userAction.status = 1;
    userAction.pageInfo = eventBuilder.buildUrlPackage(page);
    userAction.elementInfo = eventBuilder.buildElementPackage(element.action(), element.params());
    userAction.extraInfo = StringUtils.nullToEmpty(element.details());
    addUserAction(userAction, element.realtime() ? 1 : 0);
  }

  /**
   * Has no isStarted check of its own and dereferences eventBuilder at once, so it must only be
   * reached after startWithConfig.
   */
  final void addUserAction(PageEventProto.UserAction userAction, int type) {
    EventProto.Event event = eventBuilder.buildCommonReportEvent();
    event.eventPackage.userAction = userAction;
    push(event, type);
  }

  /**
   * A tag selects a specific page's state; without a tag, the current page is used.
   */
  private PageRecord pageOf(PageTag pageTag) {
    return pageTag != null ? lifecycleCallbacks.getPageState(pageTag)
        : lifecycleCallbacks.getCurrentPageState();
  }

  @Override
  public void addCustomStatEvent(String type, String value) {
    addCustomStatEvent(type, value, false);
  }

  /**
   * A null type or value is sent as an empty string.
   */
  public void addCustomStatEvent(String type, String value, boolean realtime) {
    ClientStat.CustomStatEvent custom = new ClientStat.CustomStatEvent();
    custom.key = StringUtils.nullToEmpty(type);
    custom.value = StringUtils.nullToEmpty(value);
    addCustomEvent(custom, realtime);
  }

  public void addCustomStatEvent(String type, Map<String, String> params) {
    // Map params are serialized with Gson; for example {a=1} becomes {"a":"1"}.
    addCustomStatEvent(type, GSON.toJson(params));
  }

  public void addCustomStatEvent(String type, JsonObject params) {
    // String.valueOf gives "null" for a null JsonObject and the JSON text otherwise.
    addCustomStatEvent(type, String.valueOf(params));
  }

  @Override
  public void addCustomProtoEvent(String type, byte[] data) {
    addCustomProtoEvent(type, data, false);
  }

  @Override
  public void addCustomProtoEvent(String type, byte[] data, boolean realtime) {
    ClientStat.CustomStatEvent custom = new ClientStat.CustomStatEvent();
    custom.key = StringUtils.nullToEmpty(type);
    // Proto events carry the caller's bytes in payload instead of a string value.
    custom.payload = data;
    addCustomEvent(custom, realtime);
  }

  private void addCustomEvent(ClientStat.CustomStatEvent custom, boolean realtime) {
    // Custom events, both string and proto, travel inside a WifiStatEvent wrapper like the other
    // stats.
    ClientStat.WifiStatEvent stat = new ClientStat.WifiStatEvent();
    stat.customStatEvent = custom;
    addStatEvent(stat, realtime ? 1 : 0);
  }

  /**
   * status is the exception kind: 1 crash, 2 exception, 3 ANR, 4 native crash.
   */
  @Override
  public void addExceptionEvent(String name, int status) {
    ClientStat.ExceptionEvent exception = new ClientStat.ExceptionEvent();
    exception.type = status;
    exception.message = StringUtils.nullToEmpty(name);
    ClientStat.WifiStatEvent stat = new ClientStat.WifiStatEvent();
    stat.exceptionEvent = exception;
    // Exceptions are always batched, as type 0.
    addStatEvent(stat);
  }

  @Override
  public void addAppUsageEvent(long duration) {
    // Before start this still calls through, but addStatEvent then drops the event.
    addAppUsageEvent(duration, isStarted() ? lifecycleCallbacks.getCurrentPageState() : null);
  }

  final void addAppUsageEvent(long duration, PageRecord lastPage) {
    ClientStat.WifiStatEvent stat = new ClientStat.WifiStatEvent();
    stat.appUsagePackage = buildAppUsagePackage(duration, lastPage);
    addStatEvent(stat);
  }

  /**
   * Copies only the last page's name, identity, URL params and type; a null identity or pageUrl
   * becomes an empty string, and with no last page lastUrlPackage keeps its default.
   */
  final ClientStat.AppUsageStatEvent buildAppUsagePackage(long duration, PageRecord lastPage) {
    ClientStat.AppUsageStatEvent usage = new ClientStat.AppUsageStatEvent();
    usage.appUseDuration = duration;
    if (lastPage != null) {
      ClientEvent.UrlPackage url = new ClientEvent.UrlPackage();
      url.page = lastPage.page;
      url.identity = StringUtils.nullToEmpty(lastPage.identity);
      url.params = StringUtils.nullToEmpty(lastPage.pageUrl);
      url.pageType = lastPage.pageType;
      usage.lastUrlPackage = url;
    }
    return usage;
  }

  @Override
  public void addAppLaunchEvent(ClientStat.LaunchEvent launchEvent) {
    ClientStat.WifiStatEvent stat = new ClientStat.WifiStatEvent();
    stat.launchEvent = launchEvent;
    addStatEvent(stat);
  }

  public void addStatEvent(ClientStat.WifiStatEvent stat) {
    addStatEvent(stat, 0);
  }

  private void addStatEvent(ClientStat.WifiStatEvent stat, int type) {
    if (!isStarted()) {
      return;
    }
    // Common report fields come from buildCommonReportEvent; only statPackage is filled here.
    EventProto.Event event = eventBuilder.buildCommonReportEvent();
    event.statPackage = stat;
    push(event, type);
  }

  /**
   * Serializes on the caller's thread; only the handoff to the service is deferred to the handler
   * thread.
   */
  private void push(EventProto.Event event, int type) {
    pushLog(MessageNano.toByteArray(event), type);
  }

  private void pushLog(byte[] bytes, int type) {
    // Queues the log, then tries to flush it; if the service is unbound or an earlier call failed,
    // the log simply waits.
    handler.post(() -> {
      pendingLogs.add(new Object[] {bytes, type});
      flushPendingLogs();
    });
  }

  /**
   * Runs on the "kanas" thread. Logs the service did not take stay queued for the next report.
   */
  private void flushPendingLogs() {
    // Stops at the first RemoteException and leaves that log at the head, so the order is kept
    // when sending is retried.
    while (service != null && !pendingLogs.isEmpty()) {
      Object[] log = pendingLogs.peek();
      try {
        service.pushLog((byte[]) log[0], (Integer) log[1]);
        // Removed only after the call returns, so a log whose call threw is retried rather than
        // lost.
        pendingLogs.remove();
      } catch (RemoteException e) {
        config.logger().logErrors(e);
        return;
      }
    }
  }

  /**
   * Arms the next report; reports repeat every logReportIntervalMs while the app is in the
   * foreground (LifecycleCallbacks stops them in the background and keeps the remaining delay).
   */
  final void scheduleReport(long delay, boolean newSession) {
    // Removing the previous message keeps at most one report armed; for example, a delay of 30000
    // at elapsed time 1000 gives a nextReportTime of 31000.
    handler.removeMessages(MSG_REPORT);
    nextReportTime = SystemClock.elapsedRealtime() + delay;
    handler.sendEmptyMessageDelayed(MSG_REPORT, delay);
  }

  private boolean handleMessage(Message message) {
    if (message.what != MSG_REPORT) {
      return false;
    }
    flushPendingLogs();
    // Re-arms itself with the configured interval, so once started the reports recur until the
    // message is removed.
    scheduleReport(config.logReportIntervalMs(), false);
    return true;
  }
}
