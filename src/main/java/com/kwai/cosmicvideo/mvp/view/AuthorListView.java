/*
 * The author list's view: it shows a first page of authors, appends later pages, rebuilds itself
 * and shows a network error.
 */
package com.kwai.cosmicvideo.mvp.view;

import com.kwai.cosmicvideo.model.Author;

import java.util.List;

public interface AuthorListView extends MvpView {
    void recreateView();

    void showAuthors(List<Author> authors, boolean showGuestGuideCell);

    void appendAuthors(List<Author> authors, int distance, boolean showGuestGuideCell);

    void showNetError();
}
