/*
 * What the author page's presenter drives: showing an author with their series list, closing the
 * page, and giving out the page's ClientContent.ContentPackage.
 */
package com.kwai.cosmicvideo.mvp.view;

import com.kuaishou.protobuf.log.cosmicvideo.content.nano.ClientContent;
import com.kwai.cosmicvideo.model.Author;
import com.kwai.cosmicvideo.model.SeriesFeed;
import java.util.List;

public interface AuthorDetailView extends MvpView {
    void close();
    void showAuthorDetail(Author author, List<SeriesFeed> seriesFeedList);
    ClientContent.ContentPackage getContentPackage();
}
