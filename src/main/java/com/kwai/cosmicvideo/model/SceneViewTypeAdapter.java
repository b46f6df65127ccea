/*
 * Builds the shared Gson that turns JSON into scenes and series feeds. A deserializer for
 * BaseSceneView reads the "sceneType" number and has a plain Gson parse the whole object as the
 * matching subclass. A factory wraps the normal SeriesFeed adapter so that, right after a feed is
 * read, updateCdn fills its address lists from its CDN domains and hands those domains to each
 * scene. Writing a feed goes straight through the normal adapter.
 */
package com.kwai.cosmicvideo.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads each scene as the subclass its "sceneType" names, and gives a series its CDN addresses
 * once read. GSON is the Gson of the cv/ client.
 */
public final class SceneViewTypeAdapter {
    /**
     * Has no custom adapters, so the fallback parse as BaseSceneView below does not reach this
     * same deserializer again.
     */
    private static final Gson PLAIN = new Gson();

    public static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(BaseSceneView.class, (JsonDeserializer<BaseSceneView>) (json, type, context) -> {
                JsonElement sceneType = json.getAsJsonObject().get("sceneType");
                // A missing "sceneType" counts as 0. Anything that is neither RICH_TEXT nor VIDEO
                // is read as a plain BaseSceneView.
                SceneType value = SceneType.of(sceneType == null ? 0 : sceneType.getAsInt());
                return PLAIN.fromJson(json, value == SceneType.RICH_TEXT ? RichTextSceneView.class
                        : value == SceneType.VIDEO ? VideoSceneView.class : BaseSceneView.class);
            })
            .registerTypeAdapterFactory(new TypeAdapterFactory() {
                @Override
                public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
                    // Returning null lets Gson use its usual adapter for every other type.
                    if (type.getRawType() != SeriesFeed.class) {
                        return null;
                    }
                    // The adapter Gson would pick if this factory were skipped, so reading a
                    // SeriesFeed does not come back into this factory.
                    TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
                    return new TypeAdapter<T>() {
                        @Override
                        public void write(JsonWriter out, T value) throws IOException {
                            delegate.write(out, value);
                        }

                        @Override
                        public T read(JsonReader in) throws IOException {
                            T value = delegate.read(in);
                            if (value != null) {
                                // A JSON null yields null, which is passed on without the CDN
                                // step.
                                updateCdn((SeriesFeed) value);
                            }
                            return value;
                        }
                    };
                }
            })
            .create();

    private SceneViewTypeAdapter() {
    }

    /**
     * Builds each feed address list from its single URL field and mCdnDomains through
     * BaseSceneView.toCdnUrls, then has every scene do the same for its own fields. A feed whose
     * mSceneViews is null gets only the feed-level lists.
     */
    static void updateCdn(SeriesFeed feed) {
        feed.mCoverImageUrls = BaseSceneView.toCdnUrls(feed.mCoverImageUrl, feed.mCdnDomains);
        feed.mCoverImageHDUrls = BaseSceneView.toCdnUrls(feed.mCoverImageHDUrl, feed.mCdnDomains);
        feed.mCoverBlurImageUrls = BaseSceneView.toCdnUrls(feed.mCoverBlurImageUrl, feed.mCdnDomains);
        feed.mWaterMarkUrls = BaseSceneView.toCdnUrls(feed.mWaterMark, feed.mCdnDomains);
        feed.mBgMusicUrls = BaseSceneView.toCdnUrls(feed.mBgMusicUrl, feed.mCdnDomains);
        if (feed.mSceneViews != null) {
            for (BaseSceneView sceneView : feed.mSceneViews) {
                sceneView.updateCdn(feed.mCdnDomains);
            }
        }
    }
}
