package com.kwai.cosmicvideo.mvp.presenter;

import com.kwai.cosmicvideo.retrofit.consumer.ErrorObserver;

/** The author's card could not be refreshed: the one passed in stays. */
public final class AuthorDetailErrorConsumer extends ErrorObserver {
    private final AuthorDetailPresenter presenter;

    public AuthorDetailErrorConsumer(AuthorDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(Throwable e) {
        if (presenter.view != null) {
            super.onError(e);
        }
    }
}
