package com.kwai.dracarys.search.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.kwai.async.SchedulerProvider;
import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.json.JsonHelper;
import com.velbeno.preference.PrefsHelper;
import com.velbeno.retrofit.function.ResponseMapper;

import io.reactivex.internal.functions.Functions;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collections;
import java.util.List;

/**
 * Save feed tag into local file.
 */
public final class FeedTagStore {

    /**
     * All keys for the preference.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PrefKeys {
        /**
         * An annotation type used only to hold the key. Its fields are implicitly public static
         * final constants.
         */
        String feedTagKey = "feed_tag";
    }

    @SerializedName("feedTag")
    public List<FeedTag> feedTags;

    SharedPreferences mPref;

    public FeedTagStore() {
        this(KwaiApp.getAppContext());
    }

    private FeedTagStore(Context context) {
        // Tags are read once, here. Saves change the stored value but not feedTags.
        mPref = PrefsHelper.getPreferences(context, "system_config", Context.MODE_PRIVATE);
        // get parsed tags
        feedTags = JsonHelper.GSON.fromJson(mPref.getString(PrefKeys.feedTagKey, "[]"), new TypeToken<List<FeedTag>>() {}.getType());
    }

    /**
     * Asks the server for the feed tags of the system config and saves them for the next store.
     */
    public void fetch() {
        KwaiApp.getApiService().fetchSystemConfigs(new SearchKeys(Collections.singletonList("feedTag")))
                .map(new ResponseMapper<>())
                .subscribe(config -> saveFeedTagsAsync(config.feedTags), Functions.emptyConsumer());
    }

    /**
     * Save the list into local, make sure the input list won't be changed after that.
     *
     * @param feedTags Tags to be saved.
     */
    private void saveFeedTagsAsync(List<FeedTag> feedTags) {
        // The list is turned into JSON later, on the IO thread, so the caller must not change it
        // after this call.
        SchedulerProvider.IO.execute(new FeedTagSaveTask(this, feedTags));
    }

    /**
     * @param feedTags Tags to be saved.
     */
    private void saveFeedTagsNow(List feedTags) {
        // apply() updates memory at once and writes to disk in the background. It uses the same
        // key and JSON form as FeedTagSaveTask.
        mPref.edit().putString(PrefKeys.feedTagKey, JsonHelper.GSON.toJson(feedTags)).apply();
    }

}
