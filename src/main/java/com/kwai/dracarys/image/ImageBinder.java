package com.kwai.dracarys.image;

import android.graphics.drawable.ColorDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.user.AvatarPlaceholder;
import com.kwai.dracarys.user.User;
import com.velbeno.gifshow.image.ImageRequestListener;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.image.request.ImageRequestBuilder;
import com.velbeno.gifshow.model.CDNUrl;
import com.velbeno.utility.ArrayUtils;
import com.velbeno.utility.CollectionUtils;

/**
 * Static helpers that put covers, thumbnails and avatars on a KwaiImageView. The class
 * cannot be instantiated.
 */
public final class ImageBinder {

    private ImageBinder() {
    }

    /**
     * bind video cover to target view with request listener.
     *
     * @param imageView            to display the photo cover
     * @param feedInfo             to provide photo and uploader info
     * @param controllerListener   Controller listener
     * @param imageRequestListener RequestLister to receive downloading events
     * @param placeHolderColor     the color to hold the place before the cover is bound
     */
    private static void bindVideoCover(@NonNull final KwaiImageView imageView,
                                       @NonNull final FeedInfo feedInfo,
                                       @Nullable final ControllerListener<ImageInfo> controllerListener,
                                       @Nullable final ImageRequestListener imageRequestListener,
                                       @ColorInt int placeHolderColor) {

        // The first-frame cover info takes priority over the regular cover info for the aspect
        // ratio. Each branch needs both a non-empty URL list and its info object. If neither
        // branch applies, the view's aspect ratio is left as it was.
        if (!CollectionUtils.isEmpty(feedInfo.photo.video.firstFrameCoverUrls) && feedInfo.photo.video.firstFrameCoverInfo != null) {
            imageView.setAspectRatio(feedInfo.photo.video.firstFrameCoverInfo.getAspectRatioPrioritize());
        } else if (!CollectionUtils.isEmpty(feedInfo.photo.video.coverThumbnailUrls) &&
                feedInfo.photo.video.coverInfo != null) {
            imageView.setAspectRatio(feedInfo.photo.video.coverInfo.getAspectRatioPrioritize());
        }

        DraweeController controller = null;

        ImageRequest[] imageRequests = ImageRequests.buildFirstFrameRequests(feedInfo, null);
        // A zero-length result means there are no first-frame URLs, and cover thumbnails are used
        // instead.
        if (imageRequests.length > 0) {
            // Use the first frame requests if there are any
        } else {
            // This is the same key that buildFirstFrameRequests builds, so the fallback shares its
            // cache entry. For example, photo id "42" gives "photo_thumb_42_ff".
            String cacheKey = ImageKeys.PHOTO_THUMB_PREFIX + feedInfo.photo.photoId + "_ff";
            int edgeLength = feedInfo.getWidth();
            int height = feedInfo.getHeight();

            imageRequests = ImageRequests.buildThumbnailRequests(
                    feedInfo.photo.video.coverThumbnailUrls.toArray(new CDNUrl[0]),
                    cacheKey, edgeLength, height, null);

        }

        // The color placeholder is set before the controller, so it covers the view until an image
        // arrives.
        imageView.setPlaceHolderImage(new ColorDrawable(placeHolderColor));
        PipelineDraweeControllerBuilder dataSource =
                imageView.createControllerBuilder(controllerListener, imageRequestListener, imageRequests);
        // createControllerBuilder may return null; in that case null is passed to setController.
        controller = dataSource == null ? null : dataSource.build();

        imageView.setController(controller);
    }

    /**
     * Binds the cover thumbnail of the feed.
     *
     * @param imageView          to display the photo thumb image
     * @param feedInfo           the info which contain the cover info
     * @param controllerListener listener to receive the load state change event of a photo thumb of the given feed info.
     * @param requestListener    to receive the events of the request we've provided
     * @param placeHolderColor   the color to hold the place before the thumbnail is bound
     */
    private static void bindCoverThumbnail(@NonNull final KwaiImageView imageView,
                                                  @NonNull final FeedInfo feedInfo,
                                                  @Nullable final ControllerListener<ImageInfo> controllerListener,
                                                  @Nullable final ImageRequestListener requestListener,
                                                  int placeHolderColor) {

        // This uses cover thumbnails only. Unlike bindVideoCover, it makes no first-frame attempt
        // and leaves the aspect ratio untouched.
        ImageRequest[] imageRequests = ImageRequests.buildCoverThumbnailRequests(feedInfo);

        imageView.setPlaceHolderImage(new ColorDrawable(placeHolderColor));
        PipelineDraweeControllerBuilder dataSource =
                imageView.createControllerBuilder(controllerListener, requestListener, imageRequests);
        DraweeController controller = dataSource == null ? null : dataSource.build();

        imageView.setController(controller);
    }

    /**
     * Binds avatar to a draweeView.
     *
     * @param avatarView {@link KwaiImageView}
     * @param target     to provide avatar info
     * @param size       target size of the avatar
     */
    private static void bindAvatar(
            @NonNull KwaiImageView avatarView,
            @NonNull User target,
            @NonNull AvatarSize size) {
        int resId;
        // Only BIG gets the big placeholder; SMALL and MIDDLE share the regular one.
        if (size == AvatarSize.BIG) {
            resId = AvatarPlaceholder.getBigPlaceholderRes();
        } else {
            resId = AvatarPlaceholder.getPlaceholderRes();
        }

        avatarView.setPlaceHolderImage(resId);

        // Avatars of users that are followed or follow-requested use the SMALL cache choice; all
        // others use DEFAULT.
        ImageRequest.CacheChoice requestSize =
                target.isFollowingOrFollowRequesting()
                        ? ImageRequest.CacheChoice.SMALL
                        : ImageRequest.CacheChoice.DEFAULT;

        CDNUrl[] urls = target.avatars.toArray(new CDNUrl[0]);
        int sizeInPx = size.getSize();

        // The first avatar URL is the cache key. The avatar key also adds the pixel size, so each
        // AvatarSize gets its own cache entry.
        String cacheKey = ArrayUtils.isEmpty(urls) ? "" : urls[0].mUrl;
        ImageRequest[] imageRequests =
                ImageRequestBuilder.buildRequests(
                        urls,
                        cacheKey,
                        ImageRequests.buildAvatarKey(urls, cacheKey, sizeInPx),
                        null,
                        requestSize,
                        sizeInPx,
                        sizeInPx,
                        sizeInPx,
                        null);

        PipelineDraweeControllerBuilder ds = avatarView.createControllerBuilder(null, null, imageRequests);
        DraweeController controller = ds == null ? null : ds.build();
        avatarView.setController(controller);
    }

}
