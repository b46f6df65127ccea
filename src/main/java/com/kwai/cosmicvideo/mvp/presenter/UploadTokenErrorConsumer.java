package com.kwai.cosmicvideo.mvp.presenter;

import com.kwai.cosmicvideo.retrofit.consumer.ErrorObserver;

/** The avatar could not be uploaded: nothing is saved and the viewer is told. */
public final class UploadTokenErrorConsumer extends ErrorObserver {
    private final EditProfilePresenter presenter;

    public UploadTokenErrorConsumer(EditProfilePresenter presenter) {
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
