/*
 * One page of user search results as parsed from JSON, where the page cursor decides whether
 * paging goes on.
 */
package com.kwai.dracarys.search.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.kwai.dracarys.user.User;

import java.util.List;

/**
 * Search response page.
 */
public final class SearchResponse implements SearchPage<User> {

    @SerializedName("userInfos")
    public List<User> users;

    @SerializedName("pcursor")
    public String pageCursor;

    @Override
    public String getNextCursor() {
        // A null cursor or "no_more" becomes "", so callers never get null.
        return pageCursor == null || pageCursor.equals("no_more") ? "" : pageCursor;
    }

    @Override
    public List<User> getItems() {
        return users;
    }

    @Override
    public boolean hasMore() {
        // There are more pages only for a cursor that is non-empty and not "no_more".
        return !TextUtils.isEmpty(pageCursor) && !pageCursor.equals("no_more");
    }

}
