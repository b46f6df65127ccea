/*
 * Runs off the main thread to find the shown author's stored record by id. It reads the local-like
 * flag, then on the UI thread sets that flag on the presenter's author and redraws the page with
 * the series already loaded.
 */
package com.kwai.cosmicvideo.mvp.presenter;

import com.kwai.cosmicvideo.model.realm.AuthorRecord;
import com.kwai.cosmicvideo.util.ThreadUtil;

import io.realm.Realm;

/** Adds a like this device made while logged out to the author the page shows. */
public final class AuthorDetailLoadTask implements Runnable {
    private final AuthorDetailPresenter presenter;

    private AuthorDetailLoadTask(AuthorDetailPresenter presenter) {
        this.presenter = presenter;
    }

    public static Runnable create(AuthorDetailPresenter presenter) {
        return new AuthorDetailLoadTask(presenter);
    }

    @Override
    public void run() {
        Realm realm = Realm.getDefaultInstance();
        AuthorRecord record = realm.where(AuthorRecord.class).equalTo("mId", presenter.author.mId).findFirst();
        // No stored record means no local like. The flag is read before close, because the record
        // cannot be used once its Realm is closed.
        boolean localLike = record != null && record.toAuthor().mIsLocalLike;
        realm.close();
        // The flag is set on the author even if the view has gone meanwhile; only the redraw needs
        // the view.
        ThreadUtil.runOnUiThread(() -> {
            presenter.author.mIsLocalLike = localLike;
            if (presenter.view != null) {
                presenter.view.showAuthorDetail(presenter.author, presenter.seriesFeeds);
            }
        });
    }
}
