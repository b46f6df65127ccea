/*
 * Adds twelve users, "Adam 0" to "Adam 11" with ids 1100 to 1111, to the server's users array. It
 * then pages through SearchUserPageList for "ada", waiting with ProfileTests.await. The first page
 * holds 10 users and the second brings the total to 14. So the server already holds two other
 * matches that come first, and hasMore turns false after the last page. The server is started and
 * stopped around each test by ScreenTestSupport.
 */
package com.kwai.dracarys.search.model;

import static com.kwai.dracarys.profile.ProfileTests.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.kwai.dracarys.message.ScreenTestSupport;
import com.kwai.dracarys.user.User;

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
 * The user search page list against the server stand-in: users by name, page by page.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchPageListsTest {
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
    public void aQueryFindsTheUsersWhoseNamesMatchPageByPage() {
        // The lowercase query matches these capitalised names, so matching ignores case.
        for (int i = 0; i < 12; i++) {
            JsonObject user = new JsonObject();
            user.addProperty("userId", 1100 + i);
            user.addProperty("nickname", "Adam " + i);
            server.data.getAsJsonArray("users").add(user);
        }
        SearchUserPageList users = new SearchUserPageList("ada", false, 0);
        users.refresh();
        // 10 = the two existing matches + "Adam 0" to "Adam 7".
        await(() -> users.getItems().size() == 10);

        assertEquals(Arrays.asList("Ada Lane", "Ada Fox", "Adam 0"), names(users).subList(0, 3));
        assertTrue(users.hasMore());
        users.loadMore();
        // 14 = 2 + 12, so "Adam 11" ends up at index 13.
        await(() -> users.getItems().size() == 14);
        assertEquals("Adam 11", names(users).get(13));
        // A user whose name does not match the query never appears on either page.
        assertFalse(names(users).contains("Bo Chen"));
        assertFalse(users.hasMore());
    }

    private static List<String> names(SearchUserPageList users) {
        List<String> names = new ArrayList<>();
        for (User user : users.getItems()) {
            names.add(user.getName());
        }
        return names;
    }
}
