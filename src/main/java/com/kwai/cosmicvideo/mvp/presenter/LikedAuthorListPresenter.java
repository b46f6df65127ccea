/*
 * Drives the liked authors list and keeps it in step with like changes made elsewhere. While a
 * view is attached it listens on the EventBus. A cancel request asks for confirmation, unlikes on
 * the server, clears the device record on the thread pool and posts ChangeAuthorLikeStatusEvent.
 * That event, from here or from other pages, adds the author to the list or takes it out.
 * loadAuthors shows the device list to a guest and pages through the server list for a logged-in
 * viewer; nextPage, hasMore and loading prevent repeated or overlapping requests.
 */
package com.kwai.cosmicvideo.mvp.presenter;

import android.app.AlertDialog;

import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.event.ChangeAuthorLikeStatusEvent;
import com.kwai.cosmicvideo.event.PreCancelLikeAuthorEvent;
import com.kwai.cosmicvideo.retrofit.consumer.ErrorObserver;
import com.kwai.cosmicvideo.util.TaskExecutor;
import com.kwai.cosmicvideo.model.Author;
import com.kwai.cosmicvideo.model.realm.AuthorRecord;
import com.kwai.cosmicvideo.mvp.view.AuthorListView;
import com.velbeno.retrofit.function.ResponseMapper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import io.realm.Realm;

/**
 * Liked authors: a logged-in viewer's list from cv/user/myLikedList, page by page; a logged-out
 * viewer's from the likes kept on the device, shown under the login header.
 */
public class LikedAuthorListPresenter extends BasePresenter<AuthorListView> {
    /**
     * A page with fewer authors than this is taken as the last one.
     */
    static final int PAGE_SIZE = 20;
    public boolean isLoggedIn;
    public LoginStatusListener loginStatusListener;
    /**
     * The list the view shows. For a guest it becomes the same object as guestAuthors, so a
     * removal from one shows in both.
     */
    public List<Author> authors = new ArrayList<>();
    public Future<?> loadFuture;
    /** The device's likes, read by LoadGuestAuthorsTask; null until read. */
    List<Author> guestAuthors;
    int nextPage = 1;
    boolean hasMore = true;
    boolean loading;

    @Override
    public void attachView(AuthorListView mvpView) {
        super.attachView(mvpView);
        // Guarded because attachView can run again on the same presenter, and EventBus throws when
        // an object is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void detachView() {
        // After this, events no longer reach a presenter that has no view.
        EventBus.getDefault().unregister(this);
        super.detachView();
    }

    /**
     * The "more" button of a liked author: once confirmed, the like is cancelled (on the device too
     * when it was made logged out) and the author leaves the list.
     */
    @Subscribe
    public void onEvent(PreCancelLikeAuthorEvent event) {
        Author author = event.mAuthor;
        // No confirmation can be shown without a view.
        if (view == null || author == null) {
            return;
        }
        // Nothing changes locally until the server accepts the unlike; on failure ErrorObserver
        // shows the error and the list stays as it was.
        new AlertDialog.Builder(view.getContext()).setMessage(R.string.unlike_confirm)
                .setPositiveButton(R.string.ok, (dialog, which) -> CosmicVideoApp.getApiService()
                        .changeAuthorLikeStatus(author.mId, 1).map(new ResponseMapper<>())
                        .subscribe(response -> {
                            // The Realm write runs on the thread pool, off the UI thread.
                            TaskExecutor.threadPool.execute(() -> unlikeOnDevice(author.mId));
                            author.mIsLiked = false;
                            author.mIsLocalLike = false;
                            // Other pages learn of the unlike through this event; this presenter's
                            // own handler below receives it too.
                            EventBus.getDefault().post(new ChangeAuthorLikeStatusEvent(author));
                            // remove(Object) simply returns false if the author is already gone.
                            authors.remove(author);
                            // The guest list is updated too, so a later refresh while logged out
                            // does not bring the author back.
                            if (guestAuthors != null) {
                                guestAuthors.remove(author);
                            }
                            if (view != null) {
                                view.showAuthors(authors, !isLoggedIn);
                            }
                        }, new ErrorObserver()))
                .setNegativeButton(R.string.cancel, null).show();
    }

    /** A like on the author's page puts the author at the top of the list, an unlike takes it out. */
    @Subscribe
    public void onEvent(ChangeAuthorLikeStatusEvent event) {
        if (view == null || event.mAuthor == null) {
            return;
        }
        int index = indexOf(event.mAuthor.mId);
        // Only changes to who is in the list cause a redraw: a like for an author already listed,
        // or an unlike for one not listed, is ignored.
        if (event.mAuthor.isLiked() && index < 0) {
            // New likes go to the top.
            authors.add(0, event.mAuthor);
            view.showAuthors(authors, !isLoggedIn);
        } else if (!event.mAuthor.isLiked() && index >= 0) {
            authors.remove(index);
            view.showAuthors(authors, !isLoggedIn);
        }
    }

    /**
     * Matches by id, because the event's Author may be a different object from the one in the
     * list; returns -1 when the id is not listed.
     */
    private int indexOf(String authorId) {
        for (int i = 0; i < authors.size(); i++) {
            if (authors.get(i).mId.equals(authorId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Opens its own Realm on the calling thread. The record is kept but reset: both like flags
     * become false and the position goes back to Integer.MAX_VALUE. With no record, an empty
     * transaction is committed.
     */
    static void unlikeOnDevice(String authorId) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        AuthorRecord record = realm.where(AuthorRecord.class).equalTo("mId", authorId).findFirst();
        if (record != null) {
            record.setLocalLike(false);
            record.setLiked(false);
            record.setLocalLikedShowPosition(Integer.MAX_VALUE);
        }
        realm.commitTransaction();
        realm.close();
    }

    /** First page when refresh, else the next one (nothing when the last page came or one is on its way). */
    public void loadAuthors(boolean refresh) {
        // Guests never reach the server. A refresh shows the device list once LoadGuestAuthorsTask
        // has filled it, and asking for more pages does nothing.
        if (!isLoggedIn) {
            if (refresh && guestAuthors != null && view != null) {
                // Shares the guest list object instead of copying it.
                authors = guestAuthors;
                view.showAuthors(authors, true);
            }
            return;
        }
        // A refresh goes ahead even while another page is still loading.
        if (refresh) {
            nextPage = 1;
            hasMore = true;
        } else if (loading || !hasMore) {
            return;
        }
        loading = true;
        // Captured so the callback knows which page it received.
        int page = nextPage;
        CosmicVideoApp.getApiService().getLikedAuthorList(page, PAGE_SIZE).map(new ResponseMapper<>())
                .subscribe(response -> {
                    loading = false;
                    List<Author> received = response.mAuthorList == null ? new ArrayList<>() : response.mAuthorList;
                    // For example, 20 authors keep paging open with nextPage 2, while 12 end it.
                    hasMore = received.size() >= PAGE_SIZE;
                    nextPage = page + 1;
                    // Paging state is updated even when the viewer has logged out or the page has
                    // closed meanwhile, but nothing is shown.
                    if (!isLoggedIn || view == null) {
                        return;
                    }
                    if (page == 1) {
                        // Copied, so the list held here is not the response's own list.
                        authors = new ArrayList<>(received);
                        view.showAuthors(authors, false);
                    } else {
                        // The old size is passed to the view as the position of the first new row.
                        int start = authors.size();
                        authors.addAll(received);
                        view.appendAuthors(authors, start, false);
                    }
                }, error -> {
                    loading = false;
                    // Only a failed first page shows the error screen. A failed later page leaves
                    // the list as it is, and since nextPage and hasMore are unchanged, the next
                    // call asks for the same page again.
                    if (view != null && page == 1) {
                        view.showNetError();
                    }
                });
    }
}
