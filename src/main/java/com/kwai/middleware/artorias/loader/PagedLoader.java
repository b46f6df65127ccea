package com.kwai.middleware.artorias.loader;

import com.kwai.middleware.artorias.callback.ResultCallback;

import java.util.List;

/**
 * Reads a stored list page by page: {@link #loadFirst} starts over with a page size, each
 * {@link #loadMore} gives the next page, until {@link #isLastPage()}.
 */
public abstract class PagedLoader<T> {
    private int pageSize;
    private int offset;
    private boolean lastPage;

    /** At most count items from offset. */
    protected abstract List<T> load(int offset, int count);

    public void loadFirst(int count, ResultCallback<List<T>> callback) {
        pageSize = count;
        offset = 0;
        lastPage = false;
        loadMore(callback);
    }

    public void loadMore(ResultCallback<List<T>> callback) {
        List<T> page;
        try {
            // One more than a page tells whether another page follows.
            page = load(offset, pageSize + 1);
        } catch (RuntimeException e) {
            callback.onError(-1, String.valueOf(e.getMessage()));
            return;
        }
        lastPage = page.size() <= pageSize;
        if (!lastPage) {
            page = page.subList(0, pageSize);
        }
        offset += page.size();
        callback.onSuccess(page);
    }

    public boolean isLastPage() {
        return lastPage;
    }
}
