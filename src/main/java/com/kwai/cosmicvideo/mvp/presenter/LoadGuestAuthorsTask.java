/*
 * Reads, on whichever thread runs it, every AuthorRecord marked as a local like, sorted ascending
 * by mLocalLikedShowPosition, and turns each one into an Author. It then hands the list to the
 * presenter on the UI thread and asks it to reload from the start.
 */
package com.kwai.cosmicvideo.mvp.presenter;

import com.kwai.cosmicvideo.model.Author;
import com.kwai.cosmicvideo.model.realm.AuthorRecord;
import com.kwai.cosmicvideo.util.ThreadUtil;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

/** Reads the likes kept on the device, newest first, and shows them to the logged-out viewer. */
public final class LoadGuestAuthorsTask implements Runnable {
    private final LikedAuthorListPresenter presenter;

    private LoadGuestAuthorsTask(LikedAuthorListPresenter presenter) {
        this.presenter = presenter;
    }

    public static Runnable create(LikedAuthorListPresenter presenter) {
        return new LoadGuestAuthorsTask(presenter);
    }

    @Override
    public void run() {
        List<Author> authors = new ArrayList<>();
        // The Authors are built inside the loop, before the instance is closed, so the list does
        // not depend on the Realm afterwards.
        Realm realm = Realm.getDefaultInstance();
        for (AuthorRecord record : realm.where(AuthorRecord.class).equalTo("mIsLocalLike", true)
                .findAllSorted("mLocalLikedShowPosition")) {
            authors.add(record.toAuthor());
        }
        realm.close();
        // The presenter's field and reload are touched only on the UI thread.
        ThreadUtil.runOnUiThread(() -> {
            presenter.guestAuthors = authors;
            presenter.loadAuthors(true);
        });
    }
}
