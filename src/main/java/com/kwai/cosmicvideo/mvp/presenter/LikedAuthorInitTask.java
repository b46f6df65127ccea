package com.kwai.cosmicvideo.mvp.presenter;

/** The delayed build of the liked authors page: its view is inflated once the home has shown. */
public final class LikedAuthorInitTask implements Runnable {
    private final LikedAuthorListPresenter presenter;

    private LikedAuthorInitTask(LikedAuthorListPresenter presenter) {
        this.presenter = presenter;
    }

    public static Runnable create(LikedAuthorListPresenter presenter) {
        return new LikedAuthorInitTask(presenter);
    }

    @Override
    public void run() {
        if (presenter.view != null) {
            presenter.view.recreateView();
        }
    }
}
