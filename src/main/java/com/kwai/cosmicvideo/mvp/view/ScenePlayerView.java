/*
 * The scene player's view: it lays out the scene's video, picture, title and rich text, and drives
 * the progress, play and sound controls.
 */
package com.kwai.cosmicvideo.mvp.view;

import android.view.TextureView;
import com.kwai.cosmicvideo.model.BaseSceneView;
import com.kwai.cosmicvideo.model.CosmicVideoPhoto;
import com.kwai.cosmicvideo.model.PicInfo;
import com.kwai.cosmicvideo.model.RichTextMediaType;
import com.kwai.cosmicvideo.model.SceneTextAlignType;

public interface ScenePlayerView extends MvpView {
    /**
     * Takes the play position, buffered position and duration, all in the same unit.
     */
    void updateProgress(long position, long bufferedPosition, long duration);
    void updatePlayIcon(boolean isPlaying);
    void showBackground(BaseSceneView baseSceneView);
    void showBackgroundColor(String bgColor);
    /**
     * Returns the TextureView the video is drawn on; layoutVideoTop does the same for the top
     * layout.
     */
    TextureView layoutVideo(int width, int height, CosmicVideoPhoto photo, BaseSceneView baseSceneView);
    void layoutPicture(PicInfo richTextPic);
    TextureView layoutVideoTop(int width, int height, CosmicVideoPhoto photo, BaseSceneView baseSceneView);
    void showTitle(String title, String titleColor, SceneTextAlignType textAlign);
    void scheduleHideTextAndWatermark();
    void showTextAndWatermark();
    void showRichText(String title, String content, String textColor, SceneTextAlignType textAlign, boolean topContent, RichTextMediaType contentType);
    void hideMedia();
    void updateSoundIcon(boolean volumeEnabled);
    /**
     * Lets the presenter check whether the view can take layout calls yet.
     */
    boolean isReady();
    void hideImage();
    void showController();
    void hideController();
}
