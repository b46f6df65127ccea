/*
 * Connects the page's TextureView to the video player's output surface. On bind it registers a
 * swipe listener and a surface-texture listener, and both share the surface field. The surface is
 * created when a texture becomes available, handed to the play module, and released when the
 * texture is destroyed. When a swipe selects this page, the stored surface, or a new one built
 * from the view's current texture, is set directly on the player.
 */
package com.kwai.dracarys.detail.presenter;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import butterknife.BindView;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.crossswipe.SimpleSwipeListener;
import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.detail.player.VideoPlayModule;
import com.kwai.logger.Logger;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.velbeno.utility.SystemUtil;
import com.velbeno.utility.view.CompositeSurfaceTextureListener;

import java.util.List;

public class TextureViewPresenter extends PresenterBase {
    FeedInfo feedInfo;

    @BindView(R.id.texture_view)
    TextureView mTextureView;

    VideoPlayModule playModule;
    CompositeSurfaceTextureListener surfaceTextureListeners;

    List<com.kwai.dracarys.crossswipe.SwipeListener> crossSwipeListeners;

    /**
     * Shared by both listeners and replaced each time a new texture becomes available.
     */
    private Surface surface;
    private com.kwai.dracarys.crossswipe.SwipeListener crossSwipeCallback = new SimpleSwipeListener() {
        @Override
        public void onSwipeProgress(int position, int from, int to) {
            TextureViewPresenter.this.logWithPhotoInfo("onWillSelected");
            if (playModule.getPlayer() != null) {
                TextureViewPresenter.this.logWithPhotoInfo("mPlayModule.getPlayer() != null");
                // A stored surface can be invalid, for example after its texture was destroyed. In
                // that case a new one is built from the view's current texture. If the view has no
                // texture yet, the player gets no surface here.
                if (surface != null && surface.isValid()) {
                    TextureViewPresenter.this.logWithPhotoInfo("setSurface");
                    playModule.getPlayer().setSurface(surface);
                } else {
                    if (mTextureView.getSurfaceTexture() != null) {
                        TextureViewPresenter.this.logWithPhotoInfo("setSurface new");
                        surface = new Surface(mTextureView.getSurfaceTexture());
                        playModule.getPlayer().setSurface(surface);
                    }
                }
            }
        }
    };

    @Override
    protected void onBind() {
        crossSwipeListeners.add(crossSwipeCallback);

        mTextureView.setScaleX(1.00001f);

        surfaceTextureListeners.add(new TextureView.SurfaceTextureListener() {

            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                TextureViewPresenter.this.logWithPhotoInfo("onSurfaceTextureAvailable");
                // The previous surface is released before being replaced, though only on API 23
                // and later, as releaseSurface decides.
                releaseSurface();
                surface = new Surface(surfaceTexture);
                playModule.setSurface(surface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                TextureViewPresenter.this.logWithPhotoInfo("onSurfaceTextureDestroyed");
                // The play module drops the surface before it is released. Returning true tells
                // the TextureView it may release the SurfaceTexture itself.
                playModule.setSurface(null);
                releaseSurface();
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            }
        });

        // The composite becomes the view's listener after the new listener was added to it, so
        // that listener is already in place when callbacks start.
        mTextureView.setSurfaceTextureListener(surfaceTextureListeners);
    }

    @Override
    protected void onUnbind() {
        crossSwipeListeners.remove(crossSwipeCallback);
        super.onUnbind();
    }

    /**
     * Below API 23 the surface is neither released nor set to null, so the next new Surface simply
     * overwrites the reference.
     */
    private void releaseSurface() {
        if (SystemUtil.isApiLevelAtLeast(23)) {
            if (surface != null) {
                surface.release();
                surface = null;
            }
        }
    }

    /**
     * Prefixes the message with the photo id and, when present, the author's name. With a null
     * feedInfo only the message is logged, e.g. "log:  setSurface".
     */
    private void logWithPhotoInfo(String log) {
        StringBuilder builder = new StringBuilder();
        if (feedInfo != null) {
            builder.append("photoId:" + feedInfo.getPhotoId());
            if (feedInfo.author != null) {
                builder.append("  userName:" + feedInfo.author.name);
            }
        }
        builder.append("  " + log);
        Logger.d("TextureViewPresenter", "log:" + builder.toString());
    }
}
