/*
 * Methods to list share items and to show or hide progress; showProgress returns a LoadingDialog.
 */
package com.kwai.cosmicvideo.mvp.view;

import com.kwai.cosmicvideo.share.ShareItem;
import com.kwai.cosmicvideo.view.LoadingDialog;
import java.util.List;

public interface SharePlatformsView extends MvpView {
    void showShareItems(List<ShareItem> shareItems);
    LoadingDialog showProgress();
    void hideProgress();
}
