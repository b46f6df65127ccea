package com.kwai.cosmicvideo.mvp.presenter;

import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.model.Author;
import com.kwai.cosmicvideo.mvp.view.AuthorListView;
import com.velbeno.retrofit.function.ResponseMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

/**
 * Liked authors: a logged-in viewer's list from cv/user/myLikedList, page by page; a logged-out
 * viewer's from the likes kept on the device, shown under the login header.
 */
public class LikedAuthorListPresenter extends BasePresenter<AuthorListView> {
    static final int PAGE_SIZE = 20;
    public boolean isLoggedIn;
    public LoginStatusListener loginStatusListener;
    public List<Author> authors = new ArrayList<>();
    public Future<?> loadFuture;
    /** The device's likes, read by LoadGuestAuthorsTask; null until read. */
    List<Author> guestAuthors;
    int nextPage = 1;
    boolean hasMore = true;
    boolean loading;

    /** First page when refresh, else the next one (nothing when the last page came or one is on its way). */
    public void loadAuthors(boolean refresh) {
        if (!isLoggedIn) {
            if (refresh && guestAuthors != null && view != null) {
                authors = guestAuthors;
                view.showAuthors(authors, true);
            }
            return;
        }
        if (refresh) {
            nextPage = 1;
            hasMore = true;
        } else if (loading || !hasMore) {
            return;
        }
        loading = true;
        int page = nextPage;
        CosmicVideoApp.getApiService().getLikedAuthorList(page, PAGE_SIZE).map(new ResponseMapper<>())
                .subscribe(response -> {
                    loading = false;
                    List<Author> received = response.mAuthorList == null ? new ArrayList<>() : response.mAuthorList;
                    hasMore = received.size() >= PAGE_SIZE;
                    nextPage = page + 1;
                    if (!isLoggedIn || view == null) {
                        return;
                    }
                    if (page == 1) {
                        authors = new ArrayList<>(received);
                        view.showAuthors(authors, false);
                    } else {
                        int start = authors.size();
                        authors.addAll(received);
                        view.appendAuthors(authors, start, false);
                    }
                }, error -> {
                    loading = false;
                    if (view != null && page == 1) {
                        view.showNetError();
                    }
                });
    }
}
