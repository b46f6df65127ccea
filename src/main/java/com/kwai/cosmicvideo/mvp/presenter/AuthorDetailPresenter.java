/*
 * Holds an author page's state and loads the author's series page by page. loadFeeds keeps
 * nextPage, hasMore and loading in step, so that scrolling asks only for the next page not yet
 * loaded. destroy drops any pending request and the local-like lookup before detaching.
 */
package com.kwai.cosmicvideo.mvp.presenter;

import com.kuaishou.protobuf.log.cosmicvideo.content.nano.ClientContent;
import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.model.Author;
import com.kwai.cosmicvideo.model.SeriesFeed;
import com.kwai.cosmicvideo.mvp.view.AuthorDetailView;
import com.velbeno.retrofit.function.ResponseMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import io.reactivex.disposables.CompositeDisposable;

/** An author's page: the author (cv/user/simple) over the author's series (cv/user/seriesList), page by page. */
public class AuthorDetailPresenter extends BasePresenter<AuthorDetailView> {
    /**
     * A page with fewer series than this is taken as the last one.
     */
    static final int PAGE_SIZE = 20;
    public Author author;
    public ClientContent.ContentPackage contentPackage;
    public ClientContent.UserPackage userPackage;
    public List<SeriesFeed> seriesFeeds = new ArrayList<>();
    public Future<?> loadFuture;
    final CompositeDisposable requests = new CompositeDisposable();
    int nextPage = 1;
    boolean hasMore = true;
    boolean loading;

    public void loadFeeds(boolean refresh) {
        if (refresh) {
            // Disposes any request still running, so an older page cannot land after the new first
            // page.
            requests.clear();
            nextPage = 1;
            hasMore = true;
        } else if (loading || !hasMore) {
            return;
        }
        loading = true;
        // Captured so the callback works on the page it asked for, even if nextPage changes
        // meanwhile.
        int page = nextPage;
        requests.add(CosmicVideoApp.getApiService().getAuthorSeriesList(author.mId, page, PAGE_SIZE).map(new ResponseMapper<>())
                .subscribe(response -> {
                    loading = false;
                    List<SeriesFeed> received = response.mSeriesFeeds == null ? new ArrayList<>() : response.mSeriesFeeds;
                    // For example, 20 received sets hasMore to true and allows another request; 7
                    // received, or a null list, ends the paging.
                    hasMore = received.size() >= PAGE_SIZE;
                    nextPage = page + 1;
                    // The first page replaces the list instead of adding to it, so a refresh does
                    // not show series twice.
                    if (page == 1) {
                        seriesFeeds = new ArrayList<>();
                    }
                    seriesFeeds.addAll(received);
                    if (view != null) {
                        view.showAuthorDetail(author, seriesFeeds);
                    }
                }, error -> loading = false));
    }

    public void destroy() {
        requests.clear();
        if (loadFuture != null) {
            // Interrupts the local-like lookup if it is still running.
            loadFuture.cancel(true);
        }
        detachView();
    }
}
