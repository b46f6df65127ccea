/*
 * One page of search history entries in SearchPage form, using the same cursor rule as
 * FeedInfoPage.
 */
package com.kwai.dracarys.search.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.kwai.dracarys.database.entity.SearchHistoryItem;

import java.util.List;

public final class SearchHistoryPage implements SearchPage<SearchHistoryItem> {
    @SerializedName("histories")
    public List<SearchHistoryItem> histories;
    @SerializedName("nextCursor")
    public String nextCursor;

    @Override
    public final String getNextCursor() {
        return nextCursor;
    }

    @Override
    public final List<SearchHistoryItem> getItems() {
        return histories;
    }

    /**
     * Example: nextCursor "-1" or null returns false and "abc" returns true; the emptiness test
     * runs first, so equals is never called on null.
     */
    @Override
    public final boolean hasMore() {
        return !TextUtils.isEmpty(nextCursor) && !nextCursor.equals("-1");
    }
}
