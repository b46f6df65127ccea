package com.kwai.cosmicvideo.mvp.presenter;

import com.kwai.cosmicvideo.model.SeriesFeed;
import com.kwai.cosmicvideo.mvp.view.SeriesStartView;

/** The story's start page: holds the series it opens. */
public class SeriesStartPresenter extends BasePresenter<SeriesStartView> {
    public SeriesFeed seriesFeed;
}
