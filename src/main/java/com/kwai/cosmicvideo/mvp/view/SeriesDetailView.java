/*
 * The story player's view, driven by SeriesDetailPresenter: the scene pages and their progress
 * bars, paging, the author, the touch guide, the replay and share buttons, and closing.
 */
package com.kwai.cosmicvideo.mvp.view;

import android.support.v4.app.FragmentManager;
import com.kuaishou.protobuf.log.cosmicvideo.content.nano.ClientContent;
import com.kwai.cosmicvideo.fragment.BaseFragment;
import com.kwai.cosmicvideo.model.Author;
import java.util.List;

public interface SeriesDetailView extends MvpView {
    /**
     * Receives the pages, with the end page last, and whether the story has a single scene.
     */
    void setScenes(List<BaseFragment> fragments, boolean singleScene);
    void updateProgressState(int position, boolean checkAll);
    /**
     * Gets the shown page's index with its video's position and duration, as forwarded from
     * progress events.
     */
    void updateProgress(int position, long progress, long duration);
    void showAuthor(Author author);
    void setUserInfoVisibility(int visibility);
    void showProgress();
    void hideProgress();
    /**
     * Called when the shown scene's video ends.
     */
    void nextPage();
    void previousPage();
    void scrollToFirstPage();
    void closeActivity();
    void showTouchGuide();
    void hideTouchGuide();
    void showReplayButton();
    void showShareButton();
    /**
     * The fragment manager the share sheet is shown with.
     */
    FragmentManager getShareFragmentManager();
    ClientContent.ContentPackage getContentPackage();
}
