/*
 * One page of FeedInfo search results as parsed by Gson, with a cursor for the next request.
 */
package com.kwai.dracarys.search.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class FeedInfoPage implements SearchPage<FeedInfo> {
    @SerializedName("nextCursor")
    public String nextCursor;
    @SerializedName("feedInfos")
    public List<FeedInfo> feedInfos;

    @Override
    public final String getNextCursor() {
        return nextCursor;
    }

    @Override
    public final List<FeedInfo> getItems() {
        return feedInfos;
    }

    /**
     * A null, empty or "-1" cursor marks the last page; any other value, such as "20", means more
     * pages follow.
     */
    @Override
    public final boolean hasMore() {
        return !TextUtils.isEmpty(nextCursor) && !nextCursor.equals("-1");
    }
}
