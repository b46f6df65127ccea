/*
 * Checks that logged events are stored and then uploaded. It builds KanasService with Robolectric,
 * registers its binder for bindService, starts the SDK with a fixed user id, creates the service
 * and sets up a plain Activity. After a page change and a task event, it waits until both are in
 * the service's database. A manual timer tick then triggers an upload. The test waits until the
 * scheduler's interval becomes 10000 ms and the LOG_RECORD table is empty. The local await polls a
 * Callable up to 600 times at 50 ms (about 30 s) until it returns non-null.
 */
package com.kwai.kanas.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.kuaishou.proto.log.event.EventProto;
import com.kwai.kanas.Kanas;
import com.kwai.kanas.interfaces.KanasAgent;
import com.kwai.kanas.interfaces.KanasConfig;
import com.kwai.kanas.interfaces.Page;
import com.velbeno.gifshow.log.stat.Location;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.Map;
import java.util.concurrent.Callable;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class KanasUploadTest {

  @Test
  public void pageAndTaskAreStoredThenUploadedToTheCollector() throws Exception {
    StandInServer.start();
    Application app = RuntimeEnvironment.getApplication();
    // The manifest names no version yet; a built app always has one.
    shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
    ServiceController<KanasService> controller = Robolectric.buildService(KanasService.class);
    KanasService service = controller.get();
    // Any bindService call for KanasService now connects to this service instance's binder.
    shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, KanasService.class),
        service.onBind(new Intent()));
    // The 60 s report interval differs from the 10 s the collector returns, so the later wait can
    // tell a delivered batch apart.
    Kanas.get().startWithConfig(app, KanasConfig.builder(app).productName("DRACARYS").platform(1)
        .channel("test").debugMode(false).logReportIntervalMs(60000L).agent(new KanasAgent() {
          @Override
          public String userId() {
            return "42";
          }

          @Override
          public Location location() {
            return null;
          }

          @Override
          public Map<String, String> abTestConfig() {
            return null;
          }
        }).build());
    // The service is created only after startWithConfig.
    controller.create();
    // Idling runs the binding callbacks posted to the main looper.
    shadowOf(Looper.getMainLooper()).idle();
    // The referrer of the HOME page below is this activity's simple class name, "Activity".
    Robolectric.buildActivity(Activity.class).setup();

    Kanas.get().setCurrentPage(Page.builder().name("HOME").build());
    Kanas.get().addTaskEvent("CLICK_SEARCH");

    // Loads up to 500 stored events, and yields the array only once the CLICK_SEARCH task is among
    // them.
    EventProto.Event[] stored = await(() -> {
      EventProto.Event[] events = service.getDatabase().loadEvents(500);
      return find(events, "CLICK_SEARCH") != null ? events : null;
    });
    EventProto.Event task = find(stored, "CLICK_SEARCH");
    assertEquals("HOME", task.eventPackage.operation.pageInfo.page);
    assertEquals("Activity", task.eventPackage.operation.pageInfo.referrer);
    assertEquals("42", task.commonPackage.userPackage.userId);
    boolean homeEntered = false;
    for (EventProto.Event event : stored) {
      // Looks for a userAction event with action 1 on page HOME, the entry that setCurrentPage is
      // expected to log.
      homeEntered |= event.eventPackage.userAction != null && event.eventPackage.userAction.action == 1
          && event.eventPackage.userAction.pageInfo != null && "HOME".equals(event.eventPackage.userAction.pageInfo.page);
    }
    assertTrue(homeEntered);

    // accept(0L) acts as one timer tick, so the scheduler uploads at once rather than after 60 s.
    new TimerTickListener(service.scheduler).accept(0L);
    // The collector answers with its next report interval (10 s), which only a delivered batch sets.
    await(() -> service.scheduler.intervalMillis == 10000L ? true : null);
    // Opens the on-disk database separately and read-only, to count rows without going through the
    // service.
    SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("kanas-log-db").getPath(), null,
        SQLiteDatabase.OPEN_READONLY);
    assertEquals(0L, (long) await(() -> {
      long rows = DatabaseUtils.queryNumEntries(db, "LOG_RECORD");
      // Returns the count only when it is 0, since null tells await to keep polling.
      return rows == 0 ? rows : null;
    }));
    db.close();
  }

  private static EventProto.Event find(EventProto.Event[] events, String action) {
    for (EventProto.Event event : events) {
      // Events without an eventPackage or operation are skipped; the first match is returned, or
      // null.
      if (event.eventPackage != null && event.eventPackage.operation != null
          && action.equals(event.eventPackage.operation.elementInfo.action)) {
        return event;
      }
    }
    return null;
  }

  private static <T> T await(Callable<T> check) throws Exception {
    for (int i = 0; i < 600; i++) {
      T value = check.call();
      if (value != null) {
        return value;
      }
      Thread.sleep(50);
    }
    // After 600 null results the test fails with this error.
    throw new AssertionError("timed out");
  }
}
