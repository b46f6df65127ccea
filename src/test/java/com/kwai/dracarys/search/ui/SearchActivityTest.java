/*
 * Opens SearchActivity twice. The first open fetches the feed tags into FeedTagStore, and the test
 * waits until three are stored. The second open builds its tabs from the stored tags. The test
 * then checks that each tag title shows in the SearchFragment tab strip. It also checks that the
 * current tab's page list loads three feeds, with cover file names in the server's order.
 */
package com.kwai.dracarys.search.ui;

import static com.kwai.dracarys.profile.ProfileTests.await;
import static com.kwai.dracarys.message.ScreenTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.kwai.dracarys.message.ScreenTestSupport;
import com.kwai.dracarys.profile.ProfileTests;
import com.kwai.dracarys.search.model.FeedInfo;
import com.kwai.dracarys.search.model.FeedTagStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

/** The tag search screen as the host opens it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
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
    public void oneTabPerFeedTagOfTheSystemConfigEachWithItsCoverGrid() {
        // The tags one open fetches are the next open's tabs.
        Robolectric.buildActivity(SearchActivity.class).setup();
        // A new FeedTagStore on each poll reads what is stored, so the wait ends only once the
        // tags are persisted.
        await(() -> new FeedTagStore().feedTags.size() == 3);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Idling lets pending fragment transactions run before the fragment is looked up by the
        // tag "search_fragment".
        idle();
        SearchFragment tabs = (SearchFragment) search.getSupportFragmentManager().findFragmentByTag("search_fragment");
        for (String tag : new String[] {"Travel", "Food", "Fun"}) {
            assertNotNull(ProfileTests.findText(tabs.tabStrip, tag));
        }

        // The first tab, Travel, is the current one right after opening.
        SearchTagFeedFragment travel = (SearchTagFeedFragment) tabs.getCurrentFragment();
        await(() -> travel.getPageList().getItems().size() == 3);
        List<String> covers = new ArrayList<>();
        for (FeedInfo feed : travel.getPageList().getItems()) {
            // Keeps only the text after the last '/', so the host and path of the cover URL play
            // no part.
            covers.add(feed.cover.substring(feed.cover.lastIndexOf('/') + 1));
        }
        assertEquals(Arrays.asList("cover_lake.png", "cover_cliff.png", "cover_waves.png"), covers);
    }
}
