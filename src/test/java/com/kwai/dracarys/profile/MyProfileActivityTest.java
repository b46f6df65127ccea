/*
 * Exercises the logged-in user's own profile screen, with user 1001 logged in by setUp and data
 * served by StandInServer. The tests cover the header counts, paging in the works grid, the
 * settings menu entries, unfollowing from the follow list, the mine link, and logout while a
 * publish has failed. Most tests reach the screen through openFromHome, which clicks Home's mine
 * icon and waits for the header to load. Each further screen is built from the intent the previous
 * screen started, and results go back by hand through receiveResult.
 */
package com.kwai.dracarys.profile;

import static com.kwai.dracarys.profile.ProfileTests.await;
import static com.kwai.dracarys.profile.ProfileTests.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.HomeActivity;
import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.about.AboutActivity;
import com.kwai.dracarys.h5.YodaAppWebViewActivity;
import com.kwai.dracarys.helper.CacheHelper;
import com.kwai.dracarys.init.module.CacheInitModule;
import com.kwai.dracarys.passport.bind.BindPhoneActivity;
import com.kwai.dracarys.profile.like.MyLikeActivity;
import com.kwai.dracarys.profile.relation.RelationListActivity;
import com.kwai.dracarys.publish.PublishEditActivity;
import com.kwai.dracarys.publish.PublishManager;
import com.kwai.dracarys.push.UriIntentResolver;
import com.velbeno.gifshow.recycler.fragment.RecyclerFragment;
import com.velbeno.utility.singleton.SingletonFactory;
import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

/** The signed-in user's own profile, opened from Home's mine button. */
@RunWith(RobolectricTestRunner.class)
public class MyProfileActivityTest {
  /**
   * Lets tests add data before a screen loads and check afterwards what a screen wrote back.
   */
  private StandInServer server;
  private Application app;

  @Before
  public void setUp() throws Exception {
    server = ProfileTests.start();
    ProfileTests.login("13800000001");
    app = RuntimeEnvironment.getApplication();
  }

  /**
   * Waits until the fans count reads 3, so callers start from a header that has already loaded.
   */
  private MyProfileActivity openFromHome() {
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    home.findViewById(R.id.home_mine_icon).performClick();
    MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class,
        shadowOf(app).getNextStartedActivity()).setup().get();
    await(() -> "3".contentEquals(text(profile, R.id.profile_header_fans_num)));
    return profile;
  }

  @Test
  public void headerCountsFromTheServerAndMyWorksPageByPage() {
    // Adds 22 copies of work 2004 with ids 3000 to 3021 and rising times; with the user's two
    // works that makes 24.
    for (int i = 0; i < 22; i++) {
      JsonObject work = server.photo("2004").deepCopy();
      work.addProperty("photoId", String.valueOf(3000 + i));
      work.addProperty("time", i);
      server.data.getAsJsonArray("photos").add(work);
    }
    MyProfileActivity profile = openFromHome();
    assertEquals("1", text(profile, R.id.profile_header_follow_num));
    assertEquals("1", text(profile, R.id.profile_header_pick_num));
    RecyclerView grid = profile.findViewById(R.id.recycler_view);
    // The header, the shoot tile and the first 20 of my 24 works.
    assertEquals(22, grid.getAdapter().getItemCount());

    // Scrolling far past the end loads the next page; 26 = 2 + all 24 works.
    grid.scrollBy(0, 100000);
    await(() -> grid.getAdapter().getItemCount() == 26);
  }

  @Test
  public void theMenuBindsAPhoneOpensFeedbackAboutAndMyLikesClearsTheCacheAndLogsOutOnlyOnConfirm()
      throws Exception {
    // Clears the stored bound phone, so the later check can only pass on the number the bind flow
    // sets.
    KwaiApp.currentUser.saveBindPhone(null);
    MyProfileActivity profile = openFromHome();
    profile.findViewById(R.id.profile_action_bar_setting).performClick();

    profile.findViewById(R.id.bind_phone).performClick();
    BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class,
        shadowOf(app).getNextStartedActivity()).setup().get();
    ((TextView) bind.findViewById(R.id.bind_phone_input)).setText("13900000009");
    bind.findViewById(R.id.bind_next).performClick();
    await(() -> bind.findViewById(R.id.sms_code_input) != null);
    ((TextView) bind.findViewById(R.id.sms_code_input)).setText("246810");
    bind.findViewById(R.id.sms_confirm).performClick();
    await(bind::isFinishing);
    // The bound number must reach both the server record and the menu's phone field.
    assertEquals("13900000009", server.user("1001").get("phone").getAsString());
    assertEquals("13900000009", text(profile, R.id.phone_number));

    profile.findViewById(R.id.feedback).performClick();
    assertEquals(YodaAppWebViewActivity.class.getName(),
        shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    profile.findViewById(R.id.about).performClick();
    assertEquals(AboutActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

    // My likes: the two videos I liked.
    profile.findViewById(R.id.my_like).performClick();
    MyLikeActivity likes = Robolectric.buildActivity(MyLikeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    // The first fragment of MyLikeActivity is its RecyclerFragment; its page list loads
    // asynchronously, so the test waits for the two items.
    RecyclerFragment<?> liked = (RecyclerFragment<?>) likes.getSupportFragmentManager().getFragments().get(0);
    await(() -> liked.getPageList().getItems().size() == 2);

    // Clear cache: the external cache's files go and the recorded size drops to zero.
    File cached = new File(CacheInitModule.getExternalCacheDirectory(), "clip.cache");
    // 2 << 20 bytes is 2 MiB of zeros.
    Files.write(cached.toPath(), new byte[2 << 20]);
    // Records the file's size first, so a drop to zero after clearing can be seen.
    CacheHelper.updateCacheSize(cached.length());
    profile.findViewById(R.id.clear_cache).performClick();
    // The clear runs off the main thread and records the size after deleting.
    await(() -> !cached.exists() && CacheInitModule.getCacheSizeMb() == 0f);

    profile.findViewById(R.id.logout).performClick();
    // Cancelling the dialog must keep the user logged in and the screen open.
    ShadowDialog.getLatestDialog().findViewById(R.id.alert_cancel).performClick();
    assertTrue(KwaiApp.currentUser.isLogin());
    assertFalse(profile.isFinishing());

    profile.findViewById(R.id.logout).performClick();
    // The asserts follow without await, so the confirm must log out and finish the screen within
    // the click.
    ShadowDialog.getLatestDialog().findViewById(R.id.alert_confirm).performClick();
    assertFalse(KwaiApp.currentUser.isLogin());
    assertTrue(profile.isFinishing());
  }

  @Test
  public void unfollowingInMyFollowListLowersMyFollowCount() {
    MyProfileActivity profile = openFromHome();
    profile.findViewById(R.id.profile_header_follow_group).performClick();
    // The follow list is started for a result; the profile refreshes only once that result is
    // handed back to it.
    ShadowActivity.IntentForResult start = shadowOf(profile).getNextStartedActivityForResult();
    RelationListActivity follows = Robolectric.buildActivity(RelationListActivity.class, start.intent).setup().get();
    await(() -> findText(follows.getWindow().getDecorView(), "Bo Chen") != null);
    // The row is the view two parents above the matched name TextView, as the list's item layout
    // nests it.
    View row = (View) findText(follows.getWindow().getDecorView(), "Bo Chen").getParent().getParent();
    row.findViewById(R.id.relation_follow_state_btn).performClick();
    // The server must drop the 1001-to-1002 follow first, and only then does the list set
    // RESULT_OK for its caller.
    await(() -> !server.has("follows", "1001", "1002"));
    await(() -> shadowOf(follows).getResultCode() == Activity.RESULT_OK);

    // Delivering the result makes the profile reload its follow count, from 1 to 0.
    shadowOf(profile).receiveResult(start.intent, Activity.RESULT_OK, null);
    await(() -> "0".contentEquals(text(profile, R.id.profile_header_follow_num)));
  }

  @Test
  public void theMineLinkOpensMyProfileAndBackClosesIt() {
    // Resolves the link through the app's UriIntentResolver singleton, the same way an incoming
    // link is turned into an intent.
    Intent mine = SingletonFactory.get(UriIntentResolver.class).resolveIntent(app, Uri.parse("dracarys://mine"), false);
    ActivityController<MyProfileActivity> controller = Robolectric.buildActivity(MyProfileActivity.class, mine).setup();
    MyProfileActivity profile = controller.get();
    // Waits for the header name to load before pressing back.
    await(() -> "Ada Lane".contentEquals(text(profile, R.id.profile_header_name)));
    assertFalse(profile.isFinishing());

    profile.onBackPressed();
    assertTrue(profile.isFinishing());
    // Runs the rest of the lifecycle after the finish, so pausing, stopping and destroying are
    // exercised as well.
    controller.pause().stop().destroy();
  }

  @Test
  public void loggingOutCancelsAFailedPublishThatMyWorksDoNotHoldWithoutAnError() throws Exception {
    // The upload server refuses the clip: the publish fails and stays the current task.
    StandInServer.register("upload/", call -> null);
    File clip = new File(app.getCacheDir(), "clip.mp4");
    Files.write(clip.toPath(), new byte[1234]);
    // Started as the album starts it: with the file and no task id.
    PublishEditActivity edit = Robolectric.buildActivity(PublishEditActivity.class,
        new Intent(app, PublishEditActivity.class).putExtra(PublishEditActivity.KEY_FILE, clip)).setup().get();
    edit.findViewById(R.id.publish_button).performClick();
    // Waits until PublishManager reports status 2 after the refused upload.
    await(() -> PublishManager.INSTANCE.getStatus() == 2);
    MyProfileActivity profile = openFromHome();
    // The header, the shoot tile and my two works: no tile for the failed publish.
    assertEquals(4, ((RecyclerView) profile.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

    profile.findViewById(R.id.profile_action_bar_setting).performClick();
    profile.findViewById(R.id.logout).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.alert_confirm).performClick();
    // Runs what the clicks posted: the setting button's click debouncer enables clicks again.
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(profile.isFinishing());
    // Logging out must drop the failed task.
    assertNull(PublishManager.INSTANCE.getCurrentTask());
    // EventBus logs as an error, and swallows, what a subscriber of the logout throws.
    for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("EventBus")) {
      // Any EventBus log at error level fails the test with its message, which catches an
      // exception thrown by a logout subscriber that EventBus would otherwise swallow.
      assertTrue(log.msg, log.type < Log.ERROR);
    }
  }

  /**
   * Reads the current text of the TextView with the given id.
   */
  private static String text(MyProfileActivity profile, int id) {
    return ((TextView) profile.findViewById(id)).getText().toString();
  }
}
