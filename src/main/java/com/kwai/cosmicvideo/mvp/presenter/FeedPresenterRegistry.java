/*
 * Process-wide map from list type to a LikedFeedController. Screens that ask for the same type
 * share one controller until release drops it.
 */
package com.kwai.cosmicvideo.mvp.presenter;

import com.kwai.cosmicvideo.model.FeedPageType;

import java.util.EnumMap;
import java.util.Map;

/** One feed controller per list type while a screen uses it. */
public final class FeedPresenterRegistry {
    /**
     * Every read and write goes through the synchronized methods below.
     */
    private final Map<FeedPageType, LikedFeedController> controllers = new EnumMap<>(FeedPageType.class);

    private FeedPresenterRegistry() {
    }

    /**
     * Holder idiom: INSTANCE is built when Holder is first used, and class loading makes that
     * thread-safe.
     */
    public static final class Holder {
        private static final FeedPresenterRegistry INSTANCE = new FeedPresenterRegistry();

        public static FeedPresenterRegistry getInstance() {
            return INSTANCE;
        }
    }

    /** The type's controller, made when there is none. */
    public synchronized LikedFeedController get(FeedPageType type) {
        LikedFeedController controller = controllers.get(type);
        if (controller == null) {
            controller = new LikedFeedController();
            controllers.put(type, controller);
        }
        return controller;
    }

    /**
     * A later get for the same type builds a fresh controller.
     */
    public synchronized void release(FeedPageType type) {
        controllers.remove(type);
    }
}
