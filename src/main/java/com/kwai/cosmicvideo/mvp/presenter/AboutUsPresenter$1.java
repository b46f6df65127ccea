package com.kwai.cosmicvideo.mvp.presenter;

import com.kwai.cosmicvideo.retrofit.consumer.ErrorObserver;

/** The update check failed: the spinner goes and the reason is shown. */
public final class AboutUsPresenter$1 extends ErrorObserver {
    private final AboutUsPresenter presenter;

    public AboutUsPresenter$1(AboutUsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(Throwable e) {
        if (presenter.view != null) {
            presenter.view.hideLoading();
        }
        super.onError(e);
    }
}
