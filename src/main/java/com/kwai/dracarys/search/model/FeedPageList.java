/*
 * Builds each page request from the tag id and the last page's cursor, maps the response with
 * ResponseMapper, and runs the given callback for every mapped page.
 */
package com.kwai.dracarys.search.model;

import com.kwai.dracarys.KwaiApp;
import com.velbeno.gifshow.page.PageList;
import com.velbeno.retrofit.function.ResponseMapper;

import io.reactivex.Observable;

/**
 * The covers of one feed tag, page by page from api/v1/search/feeds; onPageLoaded runs after each
 * page arrives.
 */
public final class FeedPageList extends PageList<FeedInfoPage, FeedInfo> {
    private final FeedTag tag;
    private final Runnable onPageLoaded;

    public FeedPageList(FeedTag tag, Runnable onPageLoaded) {
        this.tag = tag;
        this.onPageLoaded = onPageLoaded;
    }

    @Override
    protected final Observable<FeedInfoPage> onCreateRequest() {
        // A first page, or one with no previous page, sends a null cursor; a response that fails
        // mapping never reaches the callback.
        return KwaiApp.getApiService()
                .searchFeeds(tag.tagId, isFirstPage() || getLatestPage() == null ? null : getLatestPage().getNextCursor())
                .map(new ResponseMapper<>())
                .doOnNext(page -> onPageLoaded.run());
    }
}
