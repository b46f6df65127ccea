/*
 * A process-wide static map from an id to the feed rows a caller put there, holding the caller's
 * list itself. Putting an existing id replaces its list, and getFeeds returns null for an unknown
 * or removed id.
 */
package com.kwai.dracarys.data.video;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.kwai.dracarys.data.video.model.RowFeedInfoList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class VideoDataCache {
    private static Map<String, List<RowFeedInfoList>> cache = new HashMap();

    public static void putFeeds(@NonNull String id, @NonNull List<RowFeedInfoList> rowFeedInfoLists) {
        cache.put(id, rowFeedInfoLists);
    }

    @Nullable
    public static List<RowFeedInfoList> getFeeds(@NonNull String id) {
        return cache.get(id);
    }

    public static void remove(@NonNull String id) {
        cache.remove(id);
    }
}
