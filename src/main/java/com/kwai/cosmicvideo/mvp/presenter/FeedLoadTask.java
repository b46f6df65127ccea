/*
 * Background task that reads the saved home answer from HomePresenter's cache file with the shared
 * Gson. On the UI thread it shows that answer, but only while the grid still holds placeholders
 * and a view is attached.
 */
package com.kwai.cosmicvideo.mvp.presenter;

import com.kwai.cosmicvideo.model.SceneViewTypeAdapter;
import com.kwai.cosmicvideo.model.response.HomeFeedListResponse;
import com.kwai.cosmicvideo.util.ThreadUtil;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/** Reads the cached home page off the main thread and shows it while the placeholders still show. */
public final class FeedLoadTask implements Runnable {
    private final HomePresenter presenter;

    private FeedLoadTask(HomePresenter presenter) {
        this.presenter = presenter;
    }

    public static FeedLoadTask create(HomePresenter presenter) {
        return new FeedLoadTask(presenter);
    }

    @Override
    public void run() {
        // Before any answer has been saved there is no file and nothing to show.
        if (!HomePresenter.cacheFile().exists()) {
            return;
        }
        HomeFeedListResponse cached;
        try (Reader reader = new InputStreamReader(new FileInputStream(HomePresenter.cacheFile()), StandardCharsets.UTF_8)) {
            cached = SceneViewTypeAdapter.GSON.fromJson(reader, HomeFeedListResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (cached != null) {
            ThreadUtil.runOnUiThread(() -> {
                // showFeeds clears showingPlaceholder, so once the network answer is shown a late
                // cache read cannot replace it.
                if (presenter.showingPlaceholder && presenter.view != null) {
                    // The request is still on its way: its spinner stays.
                    presenter.showFeeds(cached, false);
                }
            });
        }
    }
}
