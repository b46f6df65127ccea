package com.kwai.dracarys.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.kwai.dracarys.database.entity.SearchHistoryItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The search history rules: newest first, one entry per query, kept across starts; an entry
 * deleted or the whole history cleared stays so.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchManagerTest {
    @Before
    public void setUp() throws Exception {
        forgetManager();
    }

    @Test
    public void theHistoryIsNewestFirstWithOneEntryPerQuery() throws Exception {
        SearchManager manager = SearchManager.getInstance();
        save(manager, "bo");
        save(manager, "ada");
        save(manager, "bo");
        assertEquals(Arrays.asList("bo", "ada"), contents(manager.histories));
        // A tapped entry is saved again and moves to the top.
        manager.saveHistory(manager.histories.get(1));

        forgetManager();
        assertEquals(Arrays.asList("ada", "bo"), contents(SearchManager.getInstance().histories));
    }

    @Test
    public void aDeletedEntryAndAClearedHistoryStayGone() throws Exception {
        SearchManager manager = SearchManager.getInstance();
        save(manager, "bo");
        save(manager, "ada");
        save(manager, "cleo");
        // What the row's delete button does, then what the clear button does.
        SearchHistoryItem ada = manager.histories.remove(1);
        new RemoveHistoryTask(manager, ada).run();
        forgetManager();
        assertEquals(Arrays.asList("cleo", "bo"), contents(SearchManager.getInstance().histories));

        SearchManager.getInstance().histories.clear();
        new ClearHistoryTask(SearchManager.getInstance()).run();
        forgetManager();
        assertTrue(SearchManager.getInstance().histories.isEmpty());
    }

    private static void save(SearchManager manager, String query) {
        SearchHistoryItem item = new SearchHistoryItem();
        item.content = query;
        manager.saveHistory(item);
    }

    private static List<String> contents(List<SearchHistoryItem> items) {
        List<String> contents = new ArrayList<>();
        for (SearchHistoryItem item : items) {
            contents.add(item.content);
        }
        return contents;
    }

    /** The next getInstance reads the stored history, as after a new start. */
    private static void forgetManager() throws Exception {
        Field instance = SearchManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
