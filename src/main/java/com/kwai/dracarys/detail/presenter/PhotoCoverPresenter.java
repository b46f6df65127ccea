/*
 * Controls the poster image that covers the video texture: it loads a cover image on bind and
 * hides the poster once the texture surface exists and the player is prepared, rendering, not
 * buffering and not paused. A swipe start or a destroyed texture arms hideCoverPending and shows
 * the poster again, player state 3 only arms it, and each texture frame update or player info
 * event 10003 retries the hide through tryHideCover. onBind registers listeners on the shared
 * swipe list, the texture listener set and the play module, and onUnbind removes those same
 * instances, so the two must stay paired.
 */
package com.kwai.dracarys.detail.presenter;

import android.graphics.SurfaceTexture;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.view.TextureView;
import android.view.View;

import butterknife.BindView;

import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.crossswipe.SimpleSwipeListener;
import com.kwai.dracarys.crossswipe.SwipeListener;
import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.detail.DracarysVideoPlayer;
import com.kwai.dracarys.detail.player.VideoPlayModule;
import com.kwai.dracarys.image.ImageRequests;
import com.kwai.logger.Logger;
import com.kwai.video.player.PlayerListeners;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.velbeno.gifshow.image.ImageRequestListener;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.image.scene.ImageScene;
import com.velbeno.gifshow.model.CDNUrl;
import com.velbeno.gifshow.dialog.UiHelper;
import com.velbeno.utility.AppContextHolder;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.view.CompositeSurfaceTextureListener;

import java.util.List;

public class PhotoCoverPresenter extends PresenterBase {

    /**
     * Resolved when the class loads, so AppContextHolder.appContext must already be set before
     * this presenter class is first used.
     */
    @ColorInt
    private static final int coverBgColor = AppContextHolder.appContext.getResources().getColor(R.color.texture_cover_bg);

    /**
     * Set on the first swipe start so the poster is reloaded then; reset leaves it alone, so once
     * true, later swipe starts skip the reload.
     */
    private boolean unselected;
    /**
     * tryHideCover never hides the poster while this is false.
     */
    private boolean surfaceAvailable;
    /**
     * True while the poster should be hidden as soon as playback checks pass; cleared when the
     * poster is hidden and on reset.
     */
    boolean hideCoverPending;

    @BindView(R.id.poster)
    KwaiImageView mPosterView;

    FeedInfo feedInfo;

    List<SwipeListener> crossSwipeListeners;

    CompositeSurfaceTextureListener textureListeners;

    private TextureView.SurfaceTextureListener textureListener;

    @Nullable
    KwaiImageView pickAnimCard;

    VideoPlayModule playModule;

    /**
     * Puts the poster back over the video when a swipe starts and arms the next hide.
     */
    private SwipeListener crossSwipeListener = new SimpleSwipeListener() {
        @Override
        public final void onSwipeStart(int oldPosition, int newPosition, int state) {
            hideCoverPending = true;
            setCoverVisibility(View.VISIBLE);
            logState("onWillUnselected");
            if (!unselected) {
                unselected = true;
                loadPoster();
            }
        }

        @Override
        public final void onSwipeProgress(int oldPosition, int newPosition, int state) {
            super.onSwipeProgress(oldPosition, newPosition, state);
            // Each progress step rebinds the pick animation card; loadPickAnimCover picks the
            // image source.
            loadPickAnimCover();
        }
    };

    /**
     * Held in fields so onUnbind removes exactly the instances that onBind added.
     */
    private PlayerListeners.InfoListener playModuleListener = new PhotoCoverPlayerListener(this);

    private DracarysVideoPlayer.PlayerStateListener playModuleCallback = new PhotoCoverStateListener(this);

    /**
     * Only event 10003 is acted on, by retrying the hide; every other event is ignored.
     */
    private void handlePlayerEvent(int playerEvent) {
        switch (playerEvent) {
            case 10003:
                tryHideCover();
                break;
            default:
                break;
        }
    }

    /**
     * State 3 only arms the hide; the poster disappears later, when tryHideCover's checks pass.
     */
    private void handleStateEvent(int playerState) {
        switch (playerState) {
            case 3:
                hideCoverPending = true;
                break;
            default:
                break;
        }
    }

    @Override
    protected final void onCreate() {
        super.onCreate();
        // Looked up in the activity rather than in this presenter's views, so it may be absent;
        // loadPickAnimCover checks it for null.
        pickAnimCard = (KwaiImageView)getActivity().findViewById(R.id.pick_anim_card);
    }

    @Override
    protected final void onBind() {
        super.onBind();
        // Clears the surface and pending-hide flags so state from the previous bind does not carry
        // over to this item.
        reset();
        crossSwipeListeners.add(crossSwipeListener);
        loadPoster();
        // A new listener is created per bind and kept in a field so onUnbind removes this exact
        // instance from textureListeners.
        textureListener = new TextureView.SurfaceTextureListener() {
            @Override
            public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                surfaceAvailable = true;
            }

            @Override
            public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                surfaceAvailable = false;
                hideCoverPending = true;
                PhotoCoverPresenter.this.setCoverVisibility(View.VISIBLE);
                // Returning false means TextureView does not release the SurfaceTexture itself
                // after this callback.
                return false;
            }

            @Override
            public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
                // Runs on every new frame, so the hide is retried until the player checks pass.
                tryHideCover();
            }
        };
        textureListeners.add(textureListener);
        playModule.addVideoListener(playModuleCallback);
        playModule.eventListeners.add(playModuleListener);
        // If there is no player at bind time, the listener lives only in eventListeners.
        if (playModule.player != null) {
            playModule.player.addInfoListener(playModuleListener);
        }
    }

    final void tryHideCover() {
        if (hideCoverPending && surfaceAvailable) {
            // Any failing check keeps the poster visible and leaves hideCoverPending set, so a
            // later frame or event tries again.
            if (!playModule.isPrepared()
                    || !playModule.getPlayer().isVideoRendering()
                    || playModule.getPlayer().isBuffering()
                    || playModule.getPlayer().isPaused()
                    ) {
                logState("mPlayModule.isPrepared():" + playModule.isPrepared()
                        + ((playModule.getPlayer() == null) ? "  mPlayModule.getPlayer()==null" :
                        " isVideoRenderingStart():" + playModule.getPlayer().isVideoRendering() +
                                "  isBuffering:" + playModule.getPlayer().isBuffering()
                                + " isPaused:" + playModule.getPlayer().isPaused()));
                return;
            }
            // Cleared before hiding so further frame updates skip the checks until something arms
            // the hide again.
            hideCoverPending = false;
            logState("setVisibilityForCoverView gone");
            setCoverVisibility(View.GONE);
        }
    }

    /**
     * Fallback order is first-frame covers, then cover thumbnails, both resized to 64 by 86 dp,
     * then the author's avatars without resizing; nothing happens when the card is absent.
     */
    private void loadPickAnimCover() {
        if (pickAnimCard != null) {
            if (!CollectionUtils.isEmpty(feedInfo.photo.video.firstFrameCoverUrls)) {
                pickAnimCard.bindResizedUrls(feedInfo.photo.video.firstFrameCoverUrls.toArray(new CDNUrl[0])
                        , UiHelper.dpToPx(64.0F), UiHelper.dpToPx(86.0F));
            } else if (!CollectionUtils.isEmpty(feedInfo.photo.video.coverThumbnailUrls)) {
                pickAnimCard.bindResizedUrls(feedInfo.photo.video.coverThumbnailUrls.toArray(new CDNUrl[0])
                        , UiHelper.dpToPx(64.0F), UiHelper.dpToPx(86.0F));
            } else {
                pickAnimCard.bindUrls(feedInfo.author.avatars.toArray(new CDNUrl[0]));
            }
        }
    }

    private void loadPoster() {
        // poster
        ImageRequestListener.Builder builder = new ImageRequestListener.Builder();
        builder.scene = ImageScene.POSTER;
        ImageRequestListener mPosterViewListener = new ImageRequestListener(builder);

        com.facebook.drawee.controller.BaseControllerListener<com.facebook.imagepipeline.image.ImageInfo> reportImageRequestListener =
                new com.facebook.drawee.controller.BaseControllerListener<com.facebook.imagepipeline.image.ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable com.facebook.imagepipeline.image.ImageInfo imageInfo, @Nullable Animatable anim) {
                super.onFinalImageSet(id, imageInfo, anim);
                onPosterImageSet();
            }
        };

        KwaiImageView poserView = mPosterView;
        FeedInfo feedInfo = this.feedInfo;

        int bgColor = coverBgColor;
        // The aspect ratio comes from whichever cover source has both URLs and info, preferring
        // the first frame; when neither has both, the view keeps its current ratio.
        if (!CollectionUtils.isEmpty(feedInfo.photo.video.firstFrameCoverUrls)
                && feedInfo.photo.video.firstFrameCoverInfo != null) {
            poserView.setAspectRatio(feedInfo.photo.video.firstFrameCoverInfo.getAspectRatioPrioritize());
        } else if (!CollectionUtils.isEmpty(feedInfo.photo.video.coverThumbnailUrls)
                && feedInfo.photo.video.coverInfo != null) {
            poserView.setAspectRatio(feedInfo.photo.video.coverInfo.getAspectRatioPrioritize());
        }

        // Thumbnail requests are the fallback when no cover requests are built; their cache key
        // comes from the photo id, so id 42 gives "photo_thumb_42_ff".
        com.facebook.imagepipeline.request.ImageRequest[] requests = ImageRequests.buildCoverRequests(feedInfo, null);
        if (requests.length <= 0) {
            String key = "photo_thumb_" + feedInfo.photo.photoId + "_ff";
            int width = feedInfo.getWidth();
            int height = feedInfo.getHeight();
            requests = ImageRequests.buildThumbnailRequests(feedInfo.photo.video.coverThumbnailUrls.toArray(new CDNUrl[0]), key, width, height, null);
        }

        // The solid colour shows while the image loads.
        poserView.setPlaceHolderImage(new ColorDrawable(bgColor));
        PipelineDraweeControllerBuilder controller = poserView.createControllerBuilder(reportImageRequestListener, mPosterViewListener, requests);
        poserView.setController(controller != null ? controller.build() : null);
    }

    private static void onPosterImageSet() {
    }

    private void reset() {
        surfaceAvailable = false;
        hideCoverPending = false;
    }

    /**
     * Skips the call when the visibility already matches.
     */
    private void setCoverVisibility(int visibility) {
        if (mPosterView.getVisibility() != visibility) {
            mPosterView.setVisibility(visibility);
        }
    }

    @Override
    protected final void onUnbind() {
        // Removes every listener onBind added, including the one on the current player, so a
        // rebound presenter does not react to another item's playback.
        playModule.removeVideoListener(playModuleCallback);
        playModule.eventListeners.remove(playModuleListener);
        if (playModule.player != null) {
            playModule.player.infoListeners.remove(playModuleListener);
        }
        crossSwipeListeners.remove(crossSwipeListener);
        textureListeners.remove(textureListener);
        super.onUnbind();
    }

    /**
     * feedInfo can be null here, so the photo id and author name are added only when present,
     * followed by the message and the poster's current visibility.
     */
    public final void logState(String msg) {
        StringBuilder photoInfo = new StringBuilder();
        if (feedInfo != null) {
            photoInfo.append("photoId:" + feedInfo.getPhotoId());
            if (feedInfo.author != null) {
                photoInfo.append("  userName:" + feedInfo.author.name);
            }
        }
        Logger.d("PhotoCoverPresenter",
                "log:" + photoInfo.append("  " + msg) +
                        " mPosterView.Visibility:" + mPosterView.getVisibility());
    }
}
