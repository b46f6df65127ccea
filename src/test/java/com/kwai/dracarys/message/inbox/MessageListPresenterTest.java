/*
 * Runs MessageListPresenter against StandInServer while signed in through ScreenTestSupport. The
 * tests add like messages to the server's shared "messages" array and compare the presenter's
 * items with the read flags the server stores. The first constructor argument picks the mine list
 * (true) or the follow list (false). Marker items with texts such as "New" and "Earlier" sit
 * between message items, and rows turns both kinds into strings for comparison.
 */
package com.kwai.dracarys.message.inbox;

import static com.kwai.dracarys.profile.ProfileTests.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.kwai.dracarys.message.ScreenTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

/**
 * The two message lists against the server stand-in, signed in as Ada Lane (1001): the "mine"
 * list pages through the messages to her, marks the newest read and titles the new and the read
 * ones; the follow list shows what the users she follows did.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageListPresenterTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = ScreenTestSupport.startServer();
        // The phone number picks which seeded user signs in; setUp signs in again for every test
        // because tearDown clears the session.
        ScreenTestSupport.login(server, "13800000001");
    }

    @After
    public void tearDown() {
        ScreenTestSupport.stop(server);
    }

    @Test
    public void theMineListPagesThroughMyMessagesAndMarksTheNewestRead() {
        for (int i = 0; i < 12; i++) {
            // Adds ids 5000 to 5011 to user 1001 from 1002, all unread, with times rising by id so
            // 5011 is the newest.
            addMessage(5000 + i, "1001", "1002", "2001", 1700001000000L + i);
        }
        MessageListPresenter mine = new MessageListPresenter(true, 1);
        mine.refresh();
        // The first page holds 11 items: the "New" marker plus 10 messages, newest first, so 5011
        // is at index 1.
        await(() -> mine.getItems().size() == 11);

        assertEquals("New", mine.getItems().get(0).text.toString());
        assertEquals(5011L, mine.getItems().get(1).id);
        // Marking read happens on the server after the load, so the flag is polled; only the
        // newest message is expected to change.
        await(() -> serverMessage(5011).get("read").getAsBoolean());
        // 4004 was already on the server before this test and stays unread.
        assertFalse(serverMessage(4004).get("read").getAsBoolean());

        mine.loadMore();
        // The second page adds 7 items, giving 18: 5001, 5000 and 4004, the "Earlier" marker, then
        // 4003, 4002 and 4001.
        await(() -> mine.getItems().size() == 18);
        assertEquals(Arrays.asList("5001", "5000", "4004", "Earlier", "4003", "4002", "4001"),
                rows(mine).subList(11, 18));
    }

    @Test
    public void theFollowListShowsWhatTheUsersIFollowDid() {
        // Ada follows Bo Chen (1002), who likes Cleo Park's video.
        addMessage(5100, "1003", "1002", "2003", 1700000800000L);
        MessageListPresenter followed = new MessageListPresenter(false, 0);
        followed.refresh();
        // Loading has finished and the list is past its first page, so the first answer has been
        // applied.
        await(() -> !followed.isLoading() && !followed.isFirstPage());

        // Only 5100 appears: a message to user 1003 from 1002, and none of the messages to 1001.
        assertEquals(Arrays.asList("5100"), rows(followed));
        // Loading the follow list does not mark the mine list's messages read.
        assertFalse(serverMessage(4004).get("read").getAsBoolean());
    }

    private static List<String> rows(MessageListPresenter list) {
        List<String> rows = new ArrayList<>();
        for (MessageItem item : list.getItems()) {
            // Markers are shown by their text and messages by their id, so one list of strings
            // covers both.
            rows.add(item.type == MessageItem.TYPE_MARKER ? item.text.toString() : String.valueOf(item.id));
        }
        return rows;
    }

    private void addMessage(long id, String to, String from, String photoId, long time) {
        JsonObject m = new JsonObject();
        m.addProperty("id", id);
        m.addProperty("toUserId", to);
        m.addProperty("type", MessageItem.TYPE_LIKE);
        m.addProperty("fromUserId", from);
        m.addProperty("photoId", photoId);
        m.addProperty("time", time);
        m.addProperty("read", false);
        server.data.getAsJsonArray("messages").add(m);
    }

    /**
     * Returns the server's live object, so polling it sees updates the server makes later; returns
     * null if no message has this id.
     */
    private JsonObject serverMessage(long id) {
        for (JsonElement e : server.data.getAsJsonArray("messages")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
