package com.kwai.cosmicvideo.mvp.presenter;

/** Once the story's pager has settled: pages may play, and the current one starts (unless the guide shows). */
public final class SeriesDetailDelayedTask implements Runnable {
    private final SeriesDetailPresenter presenter;

    private SeriesDetailDelayedTask(SeriesDetailPresenter presenter) {
        this.presenter = presenter;
    }

    public static SeriesDetailDelayedTask of(SeriesDetailPresenter presenter) {
        return new SeriesDetailDelayedTask(presenter);
    }

    @Override
    public void run() {
        presenter.playEnabled = true;
        if (presenter.view != null && presenter.currentFragment != null && !presenter.guideShowing) {
            presenter.currentFragment.startPlay();
        }
    }
}
