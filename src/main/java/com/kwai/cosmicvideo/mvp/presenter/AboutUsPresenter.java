package com.kwai.cosmicvideo.mvp.presenter;

import com.kwai.cosmicvideo.mvp.view.AboutUsView;
import com.kwai.cosmicvideo.retrofit.consumer.ErrorObserver;

/** The about page: the version, rating and update check are driven from the page itself. */
public class AboutUsPresenter extends BasePresenter<AboutUsView> {

    /** The update check failed: the spinner goes and the reason is shown. */
    public static final class UpgradeCheckErrorObserver extends ErrorObserver {
        private final AboutUsPresenter presenter;

        public UpgradeCheckErrorObserver(AboutUsPresenter presenter) {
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
}
