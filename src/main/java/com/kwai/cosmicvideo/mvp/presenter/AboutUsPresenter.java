package com.kwai.cosmicvideo.mvp.presenter;

import com.kwai.cosmicvideo.mvp.view.AboutUsView;

/** The about page: the version, rating and update check are driven from the page itself. */
public class AboutUsPresenter extends BasePresenter<AboutUsView> {
}
