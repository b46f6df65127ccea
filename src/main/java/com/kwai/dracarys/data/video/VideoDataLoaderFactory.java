/*
 * Maps a loader type string to a VideoDataLoader subclass and creates a fresh instance by
 * reflection on each call. An unknown type, a null type, or any instantiation failure falls back
 * to EmptyVideoDataLoader.
 */
package com.kwai.dracarys.data.video;

import io.reactivex.Observable;

import com.kwai.dracarys.data.video.model.FeedInfoResponse;
import com.kwai.dracarys.data.video.model.RowFeedInfoList;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class VideoDataLoaderFactory {
    public static final String TYPE_EMPTY = "empty";
    public static final String TYPE_HOME = "home";
    public static final String TYPE_MY_LIKE = "my_like";
    public static final String TYPE_PHOTO_DETAIL = "photo_detail";
    public static final String TYPE_PROFILE = "profile";
    private static final Map<String, Class<? extends VideoDataLoader>> loaderClasses = new HashMap();

    /**
     * This is a source-only marker. It lists no allowed values, so any string is accepted.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LoaderType {
    }

    static {
        loaderClasses.put(TYPE_HOME, HomeVideoDataLoader.class);
        loaderClasses.put(TYPE_MY_LIKE, MyLikeVideoDataLoader.class);
        loaderClasses.put(TYPE_PROFILE, ProfileVideoDataLoader.class);
        loaderClasses.put(TYPE_PHOTO_DETAIL, PhotoIdVideoDataLoader.class);
    }

    public static VideoDataLoader createLoader(@LoaderType String type) {
        Class<? extends VideoDataLoader> loaderClazz = loaderClasses.get(type);
        if (loaderClazz == null) {
            loaderClazz = EmptyVideoDataLoader.class;
        }
        try {
            // For example, createLoader("profile") returns a new ProfileVideoDataLoader, which
            // still needs parseArgs before it loads. TYPE_EMPTY has no map entry, so it takes the
            // fallback path.
            return (VideoDataLoader) loaderClazz.newInstance();
        } catch (Exception e) {
            return new EmptyVideoDataLoader();
        }
    }

    private static class EmptyVideoDataLoader extends VideoDataLoader {
        private EmptyVideoDataLoader() {
        }

        @Override
        @org.jetbrains.annotations.NotNull
        public final Observable<List<RowFeedInfoList>> createRefreshObservable() {
            // Refresh fails so that a subscriber learns no known type was chosen. The two
            // load-more methods complete with no items.
            return Observable.error(new Exception("Must set dateType"));
        }

        @Override
        @org.jetbrains.annotations.NotNull
        public final Observable<List<RowFeedInfoList>> createLoadMoreObservable() {
            return Observable.empty();
        }

        @Override
        @org.jetbrains.annotations.NotNull
        public final Observable<FeedInfoResponse> createLoadMoreObservable(int verticalPosition) {
            return Observable.empty();
        }
    }
}
