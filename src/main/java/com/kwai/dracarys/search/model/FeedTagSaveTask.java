/*
 * Writes a tag list as JSON into the store's preferences under the feed tag key. The list is
 * serialized only when run executes.
 */
package com.kwai.dracarys.search.model;

import com.kwai.dracarys.json.JsonHelper;

import java.util.List;

/**
 * Just for save FeedTag.
 */
final class FeedTagSaveTask implements Runnable {

    private final FeedTagStore store;
    private final List tags;

    FeedTagSaveTask(FeedTagStore store, List tags) {
        this.store = store;
        this.tags = tags;
    }

    @Override
    public final void run() {
        store.mPref.edit().putString(FeedTagStore.PrefKeys.feedTagKey, JsonHelper.GSON.toJson(tags)).apply();
    }

}
