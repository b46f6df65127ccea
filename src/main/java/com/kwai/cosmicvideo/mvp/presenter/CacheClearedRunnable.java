/*
 * Ends cache clearing on the settings page. It hides the progress dialog if the page still shows,
 * then submits a CacheSizeTask to the shared thread pool so the displayed size is measured again.
 */
package com.kwai.cosmicvideo.mvp.presenter;

import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.util.TaskExecutor;

/** A second after clearing started: the dialog goes and the size is measured again. */
public final class CacheClearedRunnable implements Runnable {
    private final SettingPresenter presenter;

    private CacheClearedRunnable(SettingPresenter presenter) {
        this.presenter = presenter;
    }

    public static CacheClearedRunnable create(SettingPresenter presenter) {
        return new CacheClearedRunnable(presenter);
    }

    @Override
    public void run() {
        if (presenter.view != null) {
            presenter.view.hideProgress();
        }
        // Submitted even with no view attached.
        TaskExecutor.threadPool.submit(new SettingPresenter.CacheSizeTask(presenter));
    }
}
