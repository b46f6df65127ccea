/*
 * Gson page of messages plus a paging cursor. An empty or null cursor, or "no_more", means there
 * are no further pages.
 */
package com.kwai.dracarys.message.inbox;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.kwai.dracarys.search.model.SearchPage;

import java.util.List;

public final class MessagePage implements SearchPage<MessageItem> {
    @SerializedName("pcursor")
    public String pcursor;

    @SerializedName("messages")
    public List<MessageItem> messages;

    @Override
    public final String getNextCursor() {
        // Returns an empty string in place of null or "no_more", so callers always get a non-null
        // cursor.
        return pcursor == null || pcursor.equals("no_more") ? "" : pcursor;
    }

    @Override
    public final List<MessageItem> getItems() {
        return messages;
    }

    @Override
    public final boolean hasMore() {
        return !(TextUtils.isEmpty(pcursor) || pcursor.equals("no_more"));
    }
}
