/*
 * Swaps the presenter's author for the server's fresh copy and redraws the page with the series
 * already held.
 */
package com.kwai.cosmicvideo.mvp.presenter;

import com.kwai.cosmicvideo.model.Author;
import com.kwai.cosmicvideo.model.response.AuthorInfoResponse;

import io.reactivex.functions.Consumer;

/** The author's fresh card from the server; the device's own like stays on it. */
public final class AuthorDetailSuccessConsumer implements Consumer<AuthorInfoResponse> {
    private final AuthorDetailPresenter presenter;

    public AuthorDetailSuccessConsumer(AuthorDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(AuthorInfoResponse response) {
        Author fresh = response.mAuthor;
        // A response without an author leaves the current card as it is.
        if (fresh == null) {
            return;
        }
        // mIsLocalLike is copied from the old author so the device's like is not lost; with no old
        // author it becomes false.
        fresh.mIsLocalLike = presenter.author != null && presenter.author.mIsLocalLike;
        presenter.author = fresh;
        if (presenter.view != null) {
            presenter.view.showAuthorDetail(fresh, presenter.seriesFeeds);
        }
    }
}
