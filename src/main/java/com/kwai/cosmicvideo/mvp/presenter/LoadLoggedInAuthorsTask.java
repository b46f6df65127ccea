/*
 * Collects the ids of every AuthorRecord still marked as a local like, and when there are any,
 * sends them joined by commas to batchLikeAuthors from the UI thread. On success the local marks
 * are cleared in Realm, OnLocalLikeAuthorSyncCompleteEvent is posted and the presenter reloads
 * from its first page. On failure the stack trace is only printed, so the records stay local and
 * are collected again on the next run.
 */
package com.kwai.cosmicvideo.mvp.presenter;

import android.text.TextUtils;

import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.event.OnLocalLikeAuthorSyncCompleteEvent;
import com.kwai.cosmicvideo.model.realm.AuthorRecord;
import com.kwai.cosmicvideo.util.ThreadUtil;
import com.velbeno.retrofit.function.ResponseMapper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

/**
 * After a login, sends the likes made on this device while logged out (cv/user/like/batch); once
 * the server has them they are no longer local, and the list is loaded again with them.
 */
public final class LoadLoggedInAuthorsTask implements Runnable {
    private final LikedAuthorListPresenter presenter;

    private LoadLoggedInAuthorsTask(LikedAuthorListPresenter presenter) {
        this.presenter = presenter;
    }

    public static Runnable create(LikedAuthorListPresenter presenter) {
        return new LoadLoggedInAuthorsTask(presenter);
    }

    @Override
    public void run() {
        List<String> ids = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        for (AuthorRecord record : realm.where(AuthorRecord.class).equalTo("mIsLocalLike", true).findAll()) {
            ids.add(record.getId());
        }
        realm.close();
        // With nothing to send there is no request and no reload.
        if (ids.isEmpty()) {
            return;
        }
        // Ids "a" and "b" are sent as "a,b".
        ThreadUtil.runOnUiThread(() -> CosmicVideoApp.getApiService().batchLikeAuthors(TextUtils.join(",", ids))
                .map(new ResponseMapper<>())
                .subscribe(response -> {
                    clearLocalLikes(ids);
                    EventBus.getDefault().post(new OnLocalLikeAuthorSyncCompleteEvent());
                    presenter.loadAuthors(true);
                }, Throwable::printStackTrace));
    }

    /**
     * All found records change in one transaction; an id with no record is skipped. Each record
     * becomes a server like, and its show position becomes Integer.MAX_VALUE, which sorts it after
     * every other value in an ascending sort on that field.
     */
    static void clearLocalLikes(List<String> ids) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        for (String id : ids) {
            AuthorRecord record = realm.where(AuthorRecord.class).equalTo("mId", id).findFirst();
            if (record != null) {
                record.setLocalLike(false);
                record.setLiked(true);
                record.setLocalLikedShowPosition(Integer.MAX_VALUE);
            }
        }
        realm.commitTransaction();
        realm.close();
    }
}
