/*
 * Sizes the video texture and its frame to fit the root view for the bound video's dimensions,
 * delegating the layout maths to VideoLayoutManager. onBind reads the video's width and height,
 * records the screen size, and adds a layout-change listener when the root view already has a
 * height, or posts a TextureSizeUpdater when it does not. Later changes to the root view's bottom
 * edge recompute the screen size and resize the texture. The poster is kept at center-crop
 * scaling.
 */
package com.kwai.dracarys.detail.presenter;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.detail.DetailListener;
import com.kwai.dracarys.detail.layout.VideoLayoutManager;
import com.smile.inject.api.annotation.Injectable;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.dialog.UiHelper;

import java.util.List;

@Injectable
public class TextureSizePresenter extends PresenterBase {

    List<DetailListener> layoutListeners;

    /**
     * Null when the bound video has zero width or height, so every use checks it first.
     */
    VideoLayoutManager textureSizer;

    int screenWidth;

    int screenHeight;

    @BindView(R.id.texture_view_frame)
    View mTextureFrame;

    @BindView(R.id.texture_view)
    View mTextureView;

    FeedInfo feedInfo;
    /**
     * 视频真实宽高，来自于 Photo
     */
    private int mVideoWidth;
    private int mVideoHeight;

    View rootView;
    @BindView(R.id.poster)
    KwaiImageView mPosterView;

    /**
     * Prevents adding the layout listener twice, since onBind runs for each item on the same root
     * view.
     */
    private boolean layoutListenerAdded;

    private final View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Reacts only when the bottom edge moved to a non-zero value other than the recorded
            // height; for example oldBottom 1800, bottom 1920 and screenHeight 1800 trigger a
            // resize.
            if (bottom != oldBottom && bottom != 0 && bottom != screenHeight) {
                updateScreenSize();
                if (textureSizer != null) {
                    textureSizer.updateSize(screenWidth, screenHeight);
                }
                // listeners are fetched but not notified
                for (int i = 0; i < layoutListeners.size(); i++) {
                    layoutListeners.get(i);
                }
            }
        }
    };

    @Override
    protected final void onCreate() {
        super.onCreate();
        // Kept for the presenter's lifetime; size reads and listener registration both use it.
        rootView = getRootView();

        mPosterView.getHierarchy().setActualImageScaleType(com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_CROP);
        mPosterView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    protected final void onBind() {
        mVideoWidth = feedInfo.photo.video.videoInfo.width;
        mVideoHeight = feedInfo.photo.video.videoInfo.height;
        updateScreenSize();
        // A root with a measured height gets the listener now; otherwise the work is posted to run
        // later on the view's message queue.
        if (rootView.getHeight() != 0) {
            addLayoutListener();
        } else {
            rootView.post(new TextureSizeUpdater(this));
        }
        // Zero dimensions give no aspect ratio, so sizing is skipped and any sizer from an earlier
        // bind is discarded.
        if (mVideoWidth == 0 || mVideoHeight == 0) {
            textureSizer = null;
            return;
        }
        textureSizer = new VideoLayoutManager(mVideoWidth, mVideoHeight, mTextureFrame, mTextureView);
        // Restores center-crop on the poster if its scale type changed after onCreate.
        if (mPosterView.getScaleType() != ImageView.ScaleType.CENTER_CROP) {
            mPosterView.getHierarchy().setActualImageScaleType(com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_CROP);
            mPosterView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        textureSizer.updateSize(screenWidth, screenHeight);
    }


    private void refreshLayout() {
        if (rootView.getHeight() != screenHeight) {
            //如果不等，则说明Layout还没改变，手动刷新
            updateScreenSize();
            if (textureSizer != null) {
                textureSizer.updateSize(screenWidth, screenHeight);
            }
        }
        addLayoutListener();
    }

    final void updateScreenSize() {
        // Width is always the screen's shorter side; height uses the root view's measured height
        // and falls back to the screen's longer side while the root is not laid out.
        screenWidth = UiHelper.screenMinSide();
        screenHeight = rootView.getHeight() != 0 ? rootView.getHeight() : UiHelper.screenMaxSide();
    }

    final void addLayoutListener() {
        if (!layoutListenerAdded) {
            layoutListenerAdded = true;
            rootView.addOnLayoutChangeListener(layoutChangeListener);
        }
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        // Removes the listener added by addLayoutListener so the root view stops calling into this
        // presenter.
        if (rootView != null) {
            rootView.removeOnLayoutChangeListener(layoutChangeListener);
        }
    }

}
