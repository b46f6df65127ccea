/*
 * Exercises the video detail page against the local server: playing and counting plays, the login
 * prompt after watching while logged out, double-tap likes, picks, follows, comments, the share
 * panel's items, saving a video, and the profile player and home screen that host the same page.
 * Each test opens an activity, finds the VideoDetailFragment that has a view through nested
 * fragment managers, and keeps the activity and that view in fields for the helpers. Time moves
 * only through play, which advances the main looper in 100 ms steps and sleeps briefly for work
 * off the main thread. Server state is then read back through has, photo and data.
 */
package com.kwai.dracarys.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.HomeActivity;
import com.kwai.dracarys.crossswipe.CrossSwipeFragment;
import com.kwai.dracarys.data.video.VideoDataCache;
import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.data.video.model.RowFeedInfoList;
import com.kwai.dracarys.detail.comment.CommentDialogController;
import com.kwai.dracarys.detail.comment.CommentPresenter;
import com.kwai.dracarys.detail.fragment.CrossSwipeVerticalItemFragment;
import com.kwai.dracarys.detail.fragment.VideoDetailFragment;
import com.kwai.dracarys.json.JsonHelper;
import com.kwai.dracarys.home.MyProfileVideoPlayActivity;
import com.kwai.dracarys.interact.LikeAction;
import com.kwai.dracarys.home.VideoPlayActivity;
import com.kwai.dracarys.passport.login.LoginActivity;
import com.kwai.dracarys.profile.MyProfileActivity;
import com.kwai.dracarys.profile.ProfileTests;
import com.kwai.middleware.azeroth.config.SdkConfigManager;
import com.kwai.middleware.azeroth.network.KanasManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

/** The detail page as the deep link dracarys://detail?photoId=&uid= opens it. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailTest {
  /**
   * Returned by ProfileTests.start in setUp; assertions read its records, for example has("likes",
   * user, photo).
   */
  private StandInServer server;
  /**
   * The activity the current test opened, set by open or directly in the home tests, and used by
   * detail(), send, menuItem and loginPrompted.
   */
  private FragmentActivity activity;
  /**
   * The detail fragment's view, where the share, comment, mask and follow controls are looked up.
   */
  private View page;

  @Before
  public void setUp() throws Exception {
    server = ProfileTests.start();
    // The middleware host comes with the configs, fetched again when the app comes to the front.
    SdkConfigManager.getInstance().fetchConfigs();
    ProfileTests.await(() -> !KanasManager.getInstance().getHost().isEmpty());
  }

  @Test
  public void theDeepLinkPlaysTheVideoReportsThePlayAndATapPauses() throws Exception {
    Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("dracarys://detail?photoId=2001&uid=1001"));
    view.setPackage(RuntimeEnvironment.getApplication().getPackageName());
    Intent resolved = view.setComponent(view.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
    open(resolved);
    // The count before playing; three seconds of playing must add exactly one.
    long plays = server.photo("2001").get("playCount").getAsLong();

    play(3000);
    assertEquals(plays + 1, server.photo("2001").get("playCount").getAsLong());

    // The controller shows the paused state while the player is paused.
    View controller = page.findViewById(R.id.player_controller_layout);
    // The first click pauses and the second resumes; the selected state mirrors the paused state
    // and is checked after half a second each time.
    controller.performClick();
    play(500);
    assertTrue(controller.isSelected());
    controller.performClick();
    play(500);
    assertFalse(controller.isSelected());
  }

  @Test
  public void aLoggedOutViewerIsAskedToLogInAfter15SecondsOfWatching() throws Exception {
    open("2001");
    long start = SystemClock.uptimeMillis();
    // Polls in 200 ms steps of main-looper time for up to 20 s, and loginPrompted drains the
    // started activities on each pass.
    while (!loginPrompted() && SystemClock.uptimeMillis() - start < 20000) {
      play(200);
    }
    long watched = SystemClock.uptimeMillis() - start;
    // The 14 s to 17 s window allows for the 200 ms steps and for the page starting to play around
    // the 15 s mark.
    assertTrue("prompted after " + watched, watched >= 14000 && watched < 17000);
  }

  @Test
  public void aDoubleTapLikesOnlyOnceLoggedIn() throws Exception {
    open("2001");
    // While logged out, the double tap asks for login and records no like for user 1004.
    doubleTap(page.findViewById(R.id.mask));
    play(1000);
    assertTrue(loginPrompted());
    assertFalse(server.has("likes", "1004", "2001"));

    // This number logs in as user 1004, the id under which the server then records the like.
    ProfileTests.login("13800000004");
    doubleTap(page.findViewById(R.id.mask));
    play(1000);
    assertTrue(server.has("likes", "1004", "2001"));
  }

  @Test
  public void pickThenUnpickAndFollowTheAuthor() throws Exception {
    ProfileTests.login("13800000004");
    open("2001");
    // The pick button sits in the parent fragment's view, not in the detail page itself.
    View pick = detail().getParentFragment().getView().findViewById(R.id.pick_view);
    pick.performClick();
    // Each click toggles the pick, and 1.5 s lets the request reach the server before the check.
    play(1500);
    assertTrue(server.has("picks", "1004", "2001"));
    pick.performClick();
    play(1500);
    assertFalse(server.has("picks", "1004", "2001"));

    page.findViewById(R.id.detail_avatar_follow_icon).performClick();
    play(1500);
    // The follow goes to 1001, the uid the page was opened with.
    assertTrue(server.has("follows", "1004", "1001"));
  }

  @Test
  public void commentsShowOverTheVideoAndAreCopiedTheOwnDeletedAddedRepliedAndLiked() throws Exception {
    ProfileTests.login("13800000004");
    JsonObject own = new JsonObject();
    // A comment by the logged-in user 1004 with id 3005, added before the page opens so that it
    // loads with the others. comments(3005) later lists only ids above it.
    own.addProperty("commentId", 3005);
    own.addProperty("photoId", "2001");
    own.addProperty("userId", 1004);
    own.addProperty("content", "Mine to delete");
    own.addProperty("time", 1700000400000L);
    own.addProperty("replyTo", 0);
    server.data.getAsJsonArray("comments").add(own);
    open("2001");
    // The comments run over the video too.
    play(3000);
    // The marquee over the video shows the seeded comment that starts "So calm".
    assertTrue(startingWith(page.findViewById(R.id.marquee_view), "So calm") != null);
    page.findViewById(R.id.detail_comment_icon).performClick();
    play(1500);

    menuItem("Mine to delete", "Copy");
    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals("Mine to delete", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    menuItem("Mine to delete", "Delete");
    // JsonArray.contains compares JSON content, so the seeded object must be gone from the
    // server's comment array.
    assertFalse(server.data.getAsJsonArray("comments").contains(own));
    assertNull(startingWith(activity.findViewById(R.id.comment_container), "Mine to delete"));

    // The holder opens the editor fragment tagged with CommentDialogController's name. A tap on a
    // comment row then opens the reply editor tagged with CommentPresenter's name.
    activity.findViewById(R.id.comment_editor_holder_text).performClick();
    send(CommentDialogController.class, "hello there");
    View soCalm = commentRow("So calm");
    soCalm.performClick();
    send(CommentPresenter.class, "a reply");
    // replyTo 0 marks a top-level comment. 3001 is the id of "So calm", the comment replied to
    // here and liked below.
    assertEquals(listOf("2001/0/hello there", "2001/3001/a reply"), comments(3005));
    assertNotNull(commentRow("hello there"));
    assertNotNull(commentRow("a reply"));
    commentRow("So calm").findViewById(R.id.comment_like_frame).performClick();
    play(1000);
    assertTrue(server.has("commentLikes", "1004", "3001"));
  }

  @Test
  public void theSharePanelCopiesTheLinkAndOpensTheReportPageButOffersNoDelete() throws Exception {
    ProfileTests.login("13800000004");
    open("2001");
    shareItem("Copy link");
    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    // Only the photo id is checked in the copied link.
    assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("photoId=2001"));

    page.findViewById(R.id.detail_share_icon).performClick();
    play(500);
    // The viewer 1004 is not the photo's author 1001, so Delete must be absent from the panel.
    assertNull(ProfileTests.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Delete"));
    ProfileTests.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Report").performClick();
    play(1000);
    Intent report = shadowOf(activity).getNextStartedActivity();
    assertTrue(JsonHelper.GSON.toJson(report.getSerializableExtra("model")).contains("report/DRACARYS/video?reportedObject\\u003d2001"));
  }

  @Test
  public void saveVideoDownloadsItIntoTheCameraFolder() throws Exception {
    // Saving needs the storage permission granted and the camera folder present.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
    File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
    dcim.mkdirs();
    open("2001");
    shareItem("Save video");
    play(3000);
    // Exactly one non-empty .mp4 must appear in DCIM after three seconds.
    File[] saved = dcim.listFiles((dir, name) -> name.endsWith(".mp4"));
    assertEquals(1, saved.length);
    assertTrue(saved[0].length() > 0);
  }

  /** Opens Bo Chen's profile player on his works 2002 and 2007. */
  private void openProfilePlayer() throws Exception {
    List<RowFeedInfoList> rows = new ArrayList<>();
    for (String photoId : new String[] {"2002", "2007"}) {
      // Each photo becomes its own one-item row, built from the server's feed JSON for that photo.
      rows.add(RowFeedInfoList.fromFeedInfo(JsonHelper.GSON.fromJson(server.feedJson(server.photo(photoId), null), FeedInfo.class)));
    }
    // The same key "detail-test" goes into the intent below, and index 0 starts the player on
    // 2002.
    VideoDataCache.putFeeds("detail-test", rows);
    Bundle args = new Bundle();
    // USER_ID 1002 is the profile owner, and CURSOR "no_more" is the value the home feed shows
    // once a row has no further page.
    args.putString("USER_ID", "1002");
    args.putString("CURSOR", "no_more");
    open(MyProfileVideoPlayActivity.createIntent(Robolectric.setupActivity(Activity.class), "profile", "detail-test", 0, args, "1002"));
  }

  @Test
  public void aSwipeUpPlaysTheNextWorkOfTheProfile() throws Exception {
    openProfilePlayer();
    // Baseline for 2007. Moving the vertical pager to item 1 plays the second cached row, which
    // must add one play.
    long plays = server.photo("2007").get("playCount").getAsLong();

    ((CrossSwipeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.video_cross_swipe)).setCurrentItem(1);
    play(4000);
    assertEquals(plays + 1, server.photo("2007").get("playCount").getAsLong());
  }

  @Test
  public void backLeavesTheProfilePlayerAfterTheOpenCommentsWereSwipedAway() throws Exception {
    openProfilePlayer();
    page.findViewById(R.id.detail_comment_icon).performClick();
    play(1500);

    CrossSwipeFragment swipe = (CrossSwipeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.video_cross_swipe);
    // Swiping to 2007 and back while the comments are open must still leave the back press able to
    // close the activity.
    swipe.setCurrentItem(1);
    play(1000);
    swipe.setCurrentItem(0);
    play(1000);
    activity.onBackPressed();
    assertTrue(activity.isFinishing());
  }

  @Test
  public void theAuthorDeletesTheOwnPhotoFromTheProfilePlayerAfterConfirmingAndItLeavesTheGrid() throws Exception {
    ProfileTests.login("13800000004");
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    home.findViewById(R.id.home_mine_icon).performClick();
    MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class,
        shadowOf(home).getNextStartedActivity()).setup().get();
    RecyclerView grid = profile.findViewById(R.id.recycler_view);
    // Waits until the grid shows a cover, then counts its items for comparison after the delete.
    ProfileTests.await(() -> grid.findViewById(R.id.profile_photo_cover) != null);
    int shown = grid.getAdapter().getItemCount();
    grid.findViewById(R.id.profile_photo_cover).performClick();
    // The cover starts the profile player for a result, and its intent is opened here as the page
    // under test.
    open(shadowOf(profile).getNextStartedActivityForResult().intent);
    shareItem("Delete");
    ShadowDialog.getLatestDialog().findViewById(R.id.alert_confirm).performClick();
    play(1500);
    // The deleted photo is 2005, the first cover in user 1004's grid, and the grid shrinks once
    // the delete is confirmed.
    assertNull(server.photo("2005"));
    assertTrue(grid.getAdapter().getItemCount() < shown);
  }

  @Test
  public void homesFirstDetailPageMarksThePhotoNotInterested() throws Exception {
    ProfileTests.login("13800000004");
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    // HomeActivity hosts the detail page itself, so activity and page are set here instead of
    // through open.
    activity = home;
    ProfileTests.await(() -> detail() != null);
    page = detail().getView();
    play(500);
    shareItem("Not interested");
    String photoId = home.pageAdapter.getItem(0, 0).getPhotoId();
    // The server key joins "interact" with the action's value; the photo is row 0's first item.
    assertTrue(server.has("interact" + LikeAction.NO_INTEREST.value, "1004", photoId));
  }

  @Test
  public void homesPickerTipsFollowThePicker() throws Exception {
    // Cleo (1003) picked the hottest photo 2006; Dev does not follow her yet.
    server.set("follows", "1004", "1003", false);
    ProfileTests.login("13800000004");
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    activity = home;
    ProfileTests.await(() -> detail() != null);
    play(500);
    // The first picker of row 0's first photo is 1003, and her follow tip must be visible.
    assertEquals("1003", home.pageAdapter.getItem(0, 0).pickers.get(0).userId);
    View follow = detail().getParentFragment().getView().findViewById(R.id.picker_follow_view);
    assertEquals(View.VISIBLE, follow.getVisibility());
    follow.performClick();
    play(1500);
    assertTrue(server.has("follows", "1004", "1003"));
  }

  @Test
  public void homesSecondRowPicksAndShowsThePickButtonAgain() throws Exception {
    ProfileTests.login("13800000004");
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    activity = home;
    ProfileTests.await(() -> detail() != null);
    CrossSwipeFragment rows = home.fragmentHolder.crossSwipeFragment;
    rows.setCurrentItem(1);
    play(500);
    View pick = null;
    for (Fragment row : rows.getChildFragmentManager().getFragments()) {
      // Only the row fragment whose V_INDEX_ARG is 1 holds the second row's pick button.
      if (row instanceof CrossSwipeVerticalItemFragment && row.getArguments().getInt(CrossSwipeVerticalItemFragment.V_INDEX_ARG) == 1) {
        pick = row.getView().findViewById(R.id.pick_view);
      }
    }
    String photoId = home.pageAdapter.getItem(1, 0).getPhotoId();
    pick.performClick();
    play(1500);
    assertTrue(server.has("picks", "1004", photoId));
    // After picking, the button must still be visible.
    assertEquals(View.VISIBLE, pick.getVisibility());
  }

  private void open(String photoId) throws Exception {
    // The uid is fixed at 1001 for every photo opened this way.
    open(VideoPlayActivity.buildDeepLinkIntent(RuntimeEnvironment.getApplication(),
        Uri.parse("dracarys://detail?photoId=" + photoId + "&uid=1001")));
  }

  private void open(Intent intent) throws Exception {
    // Only MyProfileVideoPlayActivity is told apart; every other component is built as
    // VideoPlayActivity.
    Class<? extends VideoPlayActivity> type = intent.getComponent().getClassName().equals(MyProfileVideoPlayActivity.class.getName())
        ? MyProfileVideoPlayActivity.class : VideoPlayActivity.class;
    activity = Robolectric.buildActivity(type, intent).setup().get();
    // Takes the view of the first detail fragment that has one as page, then plays half a second
    // so the page can settle.
    ProfileTests.await(() -> detail() != null);
    page = detail().getView();
    play(500);
  }

  private void send(Class<?> editorOwner, String text) throws Exception {
    play(500);
    // The editor fragment is found by its owner class's name as tag. The text goes into
    // R.id.editor, and finish_button_slide submits it.
    View editor = ((Fragment) activity.getSupportFragmentManager().findFragmentByTag(editorOwner.getName())).getView();
    ((TextView) editor.findViewById(R.id.editor)).setText(text);
    editor.findViewById(R.id.finish_button_slide).performClick();
    play(1500);
  }

  /** Long-presses the comment and picks the item of its menu. */
  private void menuItem(String comment, String item) throws Exception {
    commentRow(comment).performLongClick();
    play(500);
    View row = ProfileTests.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item);
    // Climbs from the item's text up to the ListView's direct child, which both getPositionForView
    // and performItemClick need.
    while (!(row.getParent() instanceof ListView)) {
      row = (View) row.getParent();
    }
    ListView menu = (ListView) row.getParent();
    menu.performItemClick(row, menu.getPositionForView(row), 0);
    play(1500);
  }

  /** The comments added after the seeded ones, as photo/replied comment/text. */
  private List<String> comments(long after) {
    List<String> added = new ArrayList<>();
    for (JsonElement e : server.data.getAsJsonArray("comments")) {
      JsonObject c = e.getAsJsonObject();
      // Keeps comments with ids above the given one, as "photo/replyTo/content", in the server's
      // array order.
      if (c.get("commentId").getAsLong() > after) {
        added.add(c.get("photoId").getAsString() + "/" + c.get("replyTo").getAsString() + "/" + c.get("content").getAsString());
      }
    }
    return added;
  }

  private static List<String> listOf(String... items) {
    return new ArrayList<>(Arrays.asList(items));
  }

  /** The comment panel's row whose text starts so (the row also shows the time). */
  private View commentRow(String text) {
    View found = startingWith(activity.findViewById(R.id.comment_container), text);
    // Climbs from the matching text up to its comment_frame row. The text must be on screen,
    // because startingWith returns null otherwise.
    while (found.getId() != R.id.comment_frame) {
      found = (View) found.getParent();
    }
    return found;
  }

  private static View startingWith(View view, String text) {
    // Searches depth first; the first TextView whose text starts with the prefix wins, and null
    // comes back if none does.
    if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
      return view;
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      View found = startingWith(((ViewGroup) view).getChildAt(i), text);
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  /** Whether the page started the login screen (through the activity starter's proxy). */
  private boolean loginPrompted() {
    Intent next;
    // Each call consumes the queue of started activities, so a start that has been seen once is
    // not seen again.
    while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
      // The login screen is started through a proxy that carries the real target intent in this
      // extra.
      Intent target = next.getParcelableExtra("activity_starter_target");
      if (target != null && LoginActivity.class.getName().equals(target.getComponent().getClassName())) {
        return true;
      }
    }
    return false;
  }

  private void shareItem(String text) throws Exception {
    // The panel is the latest dialog, and its item is found by its label text.
    page.findViewById(R.id.detail_share_icon).performClick();
    play(500);
    ProfileTests.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
    play(1000);
  }

  private VideoDetailFragment detail() {
    return detail(activity.getSupportFragmentManager());
  }

  private static VideoDetailFragment detail(FragmentManager manager) {
    for (Fragment fragment : manager.getFragments()) {
      // A fragment counts only once its view exists; otherwise its child fragments are searched,
      // depth first.
      VideoDetailFragment found = fragment instanceof VideoDetailFragment && fragment.getView() != null
          ? (VideoDetailFragment) fragment : detail(fragment.getChildFragmentManager());
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  /**
   * Lets the player stand-in and the page's timers run for that much time, a tenth of it in real
   * time for the requests and loads that run off the main thread (a player still loading while
   * the clock runs counts as a stall).
   */
  private static void play(long ms) throws InterruptedException {
    // For example, play(1500) runs 15 steps: 1.5 s of main-looper time and about 150 ms of real
    // sleep.
    for (long t = 0; t < ms; t += 100) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Thread.sleep(10);
    }
  }

  private static void doubleTap(View view) {
    long now = SystemClock.uptimeMillis();
    for (int i = 0; i < 2; i++) {
      // Two taps 60 ms apart, each held 30 ms, at (100, 100) in the view's coordinates.
      view.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 60, MotionEvent.ACTION_DOWN, 100, 100, 0));
      view.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 60 + 30, MotionEvent.ACTION_UP, 100, 100, 0));
    }
  }
}
