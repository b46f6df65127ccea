/*
 * Reaches SearchInputActivity the way Home does: it builds HomeActivity, clicks its search icon
 * and builds the search screen from the intent Home started. Tests type into the box, fire the
 * keyboard search action, and then find whichever result or history fragment is visible. Row lists
 * are laid out by hand at 1080×1920 so their rows exist to click. SearchManager's shared history
 * is cleared in setUp and the server is stopped after each test.
 */
package com.kwai.dracarys.search.ui;

import static com.kwai.dracarys.profile.ProfileTests.await;
import static com.kwai.dracarys.message.ScreenTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.HomeActivity;
import com.kwai.dracarys.database.entity.SearchHistoryItem;
import com.kwai.dracarys.message.ScreenTestSupport;
import com.kwai.dracarys.profile.UserProfileActivity;
import com.kwai.dracarys.search.SearchManager;
import com.kwai.dracarys.user.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

/** The search input screen as Home's search box opens it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchInputActivityTest {
    private StandInServer server;
    private SearchInputActivity search;

    @Before
    public void setUp() throws Exception {
        server = ScreenTestSupport.startServer();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_search_icon).performClick();
        // Taking the intent from Home's shadow gives the search screen the same extras Home
        // passes.
        Intent intent = shadowOf(home).getNextStartedActivity();
        search = Robolectric.buildActivity(SearchInputActivity.class, intent).setup().get();
        // histories is an in-memory list on the SearchManager singleton, so it is cleared for
        // every test.
        SearchManager.getInstance().histories.clear();
    }

    @After
    public void tearDown() {
        ScreenTestSupport.stop(server);
    }

    @Test
    public void theTypedQueryFindsTheUsersByNameAndGoesIntoTheHistory() {
        SearchResultFragment results = submit("ada");
        await(() -> results.getPageList().getItems().size() == 2);
        assertEquals(Arrays.asList("Ada Lane", "Ada Fox"), names(results));
        // The submitted query becomes the newest history entry, at index 0.
        assertEquals("ada", SearchManager.getInstance().histories.get(0).content);
    }

    @Test
    public void aBlankQuerySearchesNothing() {
        // A query of only spaces shows no result list, so shown returns null, and nothing is
        // saved.
        assertNull(submit("   "));
        assertTrue(SearchManager.getInstance().histories.isEmpty());
    }

    @Test
    public void aResultOpensTheUsersProfile() {
        SearchResultFragment results = submit("bo");
        await(() -> results.getPageList().getItems().size() == 1);
        // The list's header and footer come before and after the one row.
        laidOut(results.getRecyclerView()).getChildAt(1).performClick();

        // The row click starts UserProfileActivity with the User parceled under
        // "PROFILE_USER_INFO"; 1002 is the server's user for "bo".
        Intent profile = shadowOf(search).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("1002", ((User) Parcels.unwrap(profile.getParcelableExtra("PROFILE_USER_INFO"))).userId);
    }

    @Test
    public void theEmptiedBoxShowsTheHistoryWhoseButtonsDeleteOneOrAll() {
        submit("bo");
        submit("ada");
        // Emptying the box swaps the result list for the history.
        search.editText.setText("");
        idle();
        SearchHistoryFragment history = shown(SearchHistoryFragment.class);
        // Newest first: "ada" was submitted after "bo".
        await(() -> queries(history).equals(Arrays.asList("ada", "bo")));

        // The clear-all header comes first.
        laidOut(history.getRecyclerView()).getChildAt(1).findViewById(R.id.btn_delete).performClick();
        // Deleting the row at index 1 (the first entry, after the header) removes "ada".
        await(() -> queries(history).equals(Arrays.asList("bo")));
        // The remaining header at index 0 holds the clear-all button.
        laidOut(history.getRecyclerView()).getChildAt(0).findViewById(R.id.btn_clear).performClick();
        await(() -> queries(history).isEmpty());
    }

    @Test
    public void aSwipeToTheLeftClosesTheScreen() {
        View screen = search.getWindow().getDecorView();
        // The gesture starts at the centre of the decor view, which is the whole window.
        float x = screen.getWidth() / 2f;
        float y = screen.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Moves 300 px to the left within 50 ms, then lifts after 100 ms, all sent through the
        // decor view so the screen's own gesture handling sees it.
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x - 300, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x - 300, y, 0));
        assertTrue(search.isFinishing());
    }

    private static List<String> queries(SearchHistoryFragment history) {
        List<String> queries = new ArrayList<>();
        for (SearchHistoryItem item : history.getPageList().getItems()) {
            queries.add(item.content);
        }
        return queries;
    }

    /** Types the query and presses the keyboard's search key; the result list, if one shows. */
    private SearchResultFragment submit(String query) {
        search.editText.setText(query);
        // IME_ACTION_SEARCH stands for the keyboard's search key, and idle() then runs the
        // fragment switch it triggers.
        search.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        return shown(SearchResultFragment.class);
    }

    private <T extends Fragment> T shown(Class<T> type) {
        for (Fragment fragment : search.getSupportFragmentManager().getFragments()) {
            // The first visible fragment of the type wins; hidden ones are skipped, and null means
            // none is shown.
            if (type.isInstance(fragment) && fragment.isVisible()) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private static RecyclerView laidOut(RecyclerView rows) {
        // A RecyclerView creates its row views during layout, so this measure and layout pass
        // makes getChildAt return rows.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return rows;
    }

    private static List<String> names(SearchResultFragment results) {
        List<String> names = new ArrayList<>();
        for (User user : results.getPageList().getItems()) {
            names.add(user.getName());
        }
        return names;
    }
}
