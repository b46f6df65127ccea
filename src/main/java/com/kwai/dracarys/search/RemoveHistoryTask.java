package com.kwai.dracarys.search;

import com.kwai.dracarys.database.entity.SearchHistoryItem;

/**
 * Deletes one stored history entry; the caller has already taken it out of the list.
 */
public final class RemoveHistoryTask implements Runnable {
    private final SearchManager manager;
    private final SearchHistoryItem item;

    public RemoveHistoryTask(SearchManager manager, SearchHistoryItem item) {
        this.manager = manager;
        this.item = item;
    }

    @Override
    public final void run() {
        manager.deleteHistory(item);
    }
}
