/*
 * Opens MessageActivity from Home's message button and from messagelist links resolved by
 * UriIntentResolver, against StandInServer, and works with its rows. Login goes through
 * ActivityStarter.ProxyActivity: loginPrompt builds the proxy from the activity's next started
 * intent and keeps it in the proxy field, so a later receiveResult can hand the login result back.
 * mineRows signs in, opens the mine tab and waits for its oldest row. row forces a measure and
 * layout so rows exist as child views, then finds one by message id.
 */
package com.kwai.dracarys.message.ui;

import static com.kwai.dracarys.profile.ProfileTests.await;
import static com.kwai.dracarys.message.ScreenTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.HomeActivity;
import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.base.activity.ActivityStarter;
import com.kwai.dracarys.home.VideoPlayActivity;
import com.kwai.dracarys.message.ScreenTestSupport;
import com.kwai.dracarys.message.inbox.MessageItem;
import com.kwai.dracarys.passport.login.LoginActivity;
import com.kwai.dracarys.profile.UserProfileActivity;
import com.kwai.dracarys.push.UriIntentResolver;
import com.velbeno.utility.singleton.SingletonFactory;
import com.velbeno.gifshow.recycler.fragment.RecyclerFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * The message centre as Home's message button and the messagelist link open it, signed in as Ada
 * Lane (1001): her "mine" tab holds 4004 pick, 4003 comment, 4002 follow from Ada Fox (1005, whom
 * she does not follow), 4001 like.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = ScreenTestSupport.startServer();
    }

    @After
    public void tearDown() {
        ScreenTestSupport.stop(server);
    }

    @Test
    public void homeMessageButtonAsksForLoginFirst() throws Exception {
        // Built signed out, since setUp clears any session a previous test left.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_msg_icon).performClick();
        // The click starts the proxy; loginPrompt builds it and returns the login intent it
        // starts.
        Intent login = loginPrompt(home);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Signed in there, the messages open.
        ScreenTestSupport.login(server, "13800000001");
        // The result goes to the proxy that started the login, which then lets Home start the
        // message screen.
        shadowOf(proxy).receiveResult(login, Activity.RESULT_OK, null);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), intent.getComponent().getClassName());

        // Opened signed out, the screen asks for login and closes when that is given up.
        KwaiApp.currentUser.logout();
        // The same intent is reused, now signed out, so the screen itself asks for login.
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
        login = loginPrompt(messages);
        shadowOf(proxy).receiveResult(login, Activity.RESULT_CANCELED, null);
        // Cancelling the login finishes the message screen.
        assertTrue(messages.isFinishing());
    }

    @Test
    public void theLinkOpensTheTabItNamesAndTheRedDotsAreCleared() throws Exception {
        ScreenTestSupport.login(server, "13800000001");
        MessageActivity mine = open("dracarys://messagelist?tab=mine");
        assertTrue(list(mine) instanceof DetailMessageAdapter);
        // Opening the screen clears the unread flags on the server asynchronously, so the count of
        // unread messages to 1001 is polled down to 0.
        await(() -> unread() == 0);

        // The follow tab holds a different fragment type from the mine tab.
        assertTrue(list(open("dracarys://messagelist?tab=follow")) instanceof MessageListFragment);
    }

    @Test
    public void eachRowTypeHasItsLayout() throws Exception {
        RecyclerFragment<?> rows = mineRows();
        // The red dots are cleared as the screen opens; the unread messages still come under "New".
        assertEquals(MessageItem.TYPE_MARKER, rows.getAdapter().getItemViewType(0));
        // Child 0 is "New" and child 2 is "Earlier", so exactly one message row, at child 1, sits
        // under "New".
        assertEquals("New", ((TextView) rows.getRecyclerView().getChildAt(0)).getText().toString());
        assertEquals("Earlier", ((TextView) rows.getRecyclerView().getChildAt(2)).getText().toString());
        // A pick row carries a works cover view.
        assertTrue(row(rows, 4004).findViewById(R.id.works_cover) != null);
        // The follow button shows because user 1001 does not yet follow the sender of 4002.
        assertEquals(View.VISIBLE, row(rows, 4002).findViewById(R.id.follow).getVisibility());
    }

    @Test
    public void aLongPressDeletesTheMessageOnTheServerAndTakesTheRowOut() throws Exception {
        RecyclerFragment<?> rows = mineRows();
        row(rows, 4003).performLongClick();
        // The long press opens a dialog, and its confirm button sends the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_confirm).performClick();
        // The row goes only once the delete answers, so it is polled.
        await(() -> row(rows, 4003) == null);
        // The whole array's text no longer contains "4003" anywhere.
        assertFalse(server.data.getAsJsonArray("messages").toString().contains("4003"));
    }

    @Test
    public void theFollowButtonFollowsBack() throws Exception {
        RecyclerFragment<?> rows = mineRows();
        TextView follow = row(rows, 4002).findViewById(R.id.follow);
        follow.performClick();
        // The button turns selected once the follow request has succeeded.
        await(follow::isSelected);
        // The server now holds a follow from 1001 to 1005.
        assertTrue(server.has("follows", "1001", "1005"));
    }

    @Test
    public void aRowOpensTheVideoAndAnAvatarTheProfile() throws Exception {
        RecyclerFragment<?> rows = mineRows();
        Activity activity = rows.getActivity();
        row(rows, 4004).performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), video.getComponent().getClassName());
        // The video screen is told to open a single photo's detail.
        assertEquals("photo_detail", video.getStringExtra("data_type"));

        row(rows, 4002).findViewById(R.id.avatar).performClick();
        // A tap on the avatar, rather than on the row, opens the sender's profile.
        assertEquals(UserProfileActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Set by loginPrompt and read by the test afterwards to deliver the login result.
     */
    private Activity proxy;

    /** The login screen's intent that the login prompt over this activity starts. */
    private Intent loginPrompt(Activity activity) {
        proxy = Robolectric.buildActivity(ActivityStarter.ProxyActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        return shadowOf(proxy).getNextStartedActivity();
    }

    private RecyclerFragment<?> mineRows() throws Exception {
        ScreenTestSupport.login(server, "13800000001");
        RecyclerFragment<?> mine = list(open("dracarys://messagelist?tab=mine"));
        // 4001 is the oldest seeded row, so once it is laid out all four messages are present.
        await(() -> row(mine, 4001) != null);
        return mine;
    }

    private static MessageActivity open(String link) {
        Intent intent = SingletonFactory.get(UriIntentResolver.class).resolveAppIntent(
                RuntimeEnvironment.getApplication(), Uri.parse(link));
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
        // Runs queued main-looper tasks so the tab's first load has begun before the activity is
        // returned.
        idle();
        return activity;
    }

    private static RecyclerFragment<?> list(MessageActivity activity) {
        // The tab fragment's current page is the list being shown; callers cast it to
        // RecyclerFragment.
        return (RecyclerFragment<?>) activity.tabFragment.getCurrentFragment();
    }

    /** The laid-out row of the message with this id, or null. */
    private static View row(RecyclerFragment<?> list, long id) {
        RecyclerView rows = list.getRecyclerView();
        // An exact 1080 by 8000 size is tall enough for every row; without a measure and layout
        // the RecyclerView has no child views to search.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 8000);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View child = rows.getChildAt(i);
            int position = rows.getChildAdapterPosition(child);
            Object item = list.getAdapter().getItem(position);
            // Only message items are matched by id; markers never match.
            if (item instanceof MessageItem && ((MessageItem) item).id == id) {
                return child;
            }
        }
        return null;
    }

    /**
     * Counts the server's messages to user 1001 that are still unread.
     */
    private int unread() {
        int unread = 0;
        for (JsonElement m : server.data.getAsJsonArray("messages")) {
            if (m.getAsJsonObject().get("toUserId").getAsString().equals("1001") && !m.getAsJsonObject().get("read").getAsBoolean()) {
                unread++;
            }
        }
        return unread;
    }
}
