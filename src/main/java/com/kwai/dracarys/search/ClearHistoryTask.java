package com.kwai.dracarys.search;

/**
 * Deletes every stored history entry; the caller has already emptied the list.
 */
public final class ClearHistoryTask implements Runnable {
    private final SearchManager manager;

    public ClearHistoryTask(SearchManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        manager.clearHistories();
    }
}
