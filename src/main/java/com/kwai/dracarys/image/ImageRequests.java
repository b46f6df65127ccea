/*
 * Builds Fresco ImageRequest arrays for feed covers, thumbnails and avatars, all through
 * ImageRequestBuilder.buildRequests, and derives the cache keys they use. Cover loading prefers
 * the first-frame urls and falls back to the cover thumbnail urls under the same "_ff" key.
 * Thumbnail keys are "photo_thumb_" plus the photo id, and avatar keys add a url key and a pixel
 * size. Two private helpers ask the Fresco image pipeline which of these requests is already in
 * the bitmap memory cache.
 */
package com.kwai.dracarys.image;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.Postprocessor;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.request.ImageRequest;
import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.data.video.model.Photo;
import com.kwai.dracarys.user.User;
import com.velbeno.gifshow.image.request.ImageRequestBuilder;
import com.velbeno.gifshow.model.CDNUrl;
import com.velbeno.utility.ArrayUtils;

import java.util.List;
import java.util.Locale;

public final class ImageRequests {
    private ImageRequests() {
    }

    @NonNull
    public static ImageRequest[] buildCoverRequests(@NonNull FeedInfo feedInfo, @Nullable RequestListener listener) {
        ImageRequest[] imageRequests = buildFirstFrameRequests(feedInfo, listener);
        // The fallback runs only when the first-frame array is empty; for photo id "123" it still
        // uses "photo_thumb_123_ff", now with the cover thumbnail urls.
        if (imageRequests.length > 0) {
            // Use the first frame requests if there are any
        } else {
            String cacheKey = getFeedThumbKey(feedInfo)+"_ff";
            int edgeLength = feedInfo.getWidth();
            int height = feedInfo.getHeight();

            imageRequests = buildThumbnailRequests(
                feedInfo.photo.video.coverThumbnailUrls.toArray(new CDNUrl[0]),
                    cacheKey, edgeLength, height, listener);

        }
        return imageRequests;
    }

    /**
     * build ff image request
     */
    @NonNull
    public static ImageRequest[] buildFirstFrameRequests(@NonNull FeedInfo feedInfo, @Nullable RequestListener listener) {
        // For photo id "123" this key is "photo_thumb_123_ff", the same key the fallback in
        // buildCoverRequests uses.
        String cacheKey = getFeedThumbKey(feedInfo) + "_ff";
        int edgeLength = feedInfo.getWidth();
        int height = feedInfo.getHeight();
        // firstFrameCoverUrls is dereferenced directly, so it must not be null.
        return buildThumbnailRequests(feedInfo.photo.video.firstFrameCoverUrls.toArray(new CDNUrl[0]), cacheKey, edgeLength, height, listener);
    }

    /**
     * Build requests with a new key
     *
     * @param thumbnails urls of the thumbnail
     * @param key        key of the cache
     * @param edgeLength width of the image
     * @param height     height of the image
     * @return the array of requests
     */
    @NonNull
    public static ImageRequest[] buildThumbnailRequests(@Nullable CDNUrl[] thumbnails, @NonNull String key, int edgeLength,int height, RequestListener listener) {
        // The url key is the first thumbnail's mUrl, or "" when there are none; width and height
        // come from the caller, the size adjustment is 0, and no postprocessor or cache choice is
        // given.
        return ImageRequestBuilder.buildRequests(
            thumbnails,
            ArrayUtils.isEmpty(thumbnails)
                ? ""
                : thumbnails[0].mUrl,
            key,
            null,
            null,
            edgeLength,
            height,
            0,
            listener);
    }

    // get first frame request already in the bitmap memory cache
    @Nullable
    private static ImageRequest findCachedFirstFrame(@NonNull FeedInfo feedInfo) {
        // Checks the same first-frame requests buildCoverRequests tries first, returning the first
        // one already in the bitmap memory cache, or null.
        ImageRequest[] imageRequests = buildFirstFrameRequests(feedInfo,null);
        for (ImageRequest request : imageRequests) {
            if (Fresco.getImagePipeline().isInBitmapMemoryCache(request)) {
                return request;
            }
        }
        return null;
    }

    // get thumbnail cover request already in the bitmap memory cache
    @Nullable
    private static ImageRequest findCachedThumbnail(@NonNull FeedInfo feedInfo) {
        // Same lookup over the cover thumbnail requests, whose key has no "_ff" suffix.
        ImageRequest[] imageRequests = buildCoverThumbnailRequests(feedInfo);
        for (ImageRequest request : imageRequests) {
            if (Fresco.getImagePipeline().isInBitmapMemoryCache(request)) {
                return request;
            }
        }
        return null;
    }

    @NonNull
    private static ImageRequest[] buildAvatarRequests(@NonNull User user, @NonNull AvatarSize size) {
        // Followed or follow-requested users get the SMALL cache choice, everyone else DEFAULT.
        ImageRequest.CacheChoice requestSize =
            user.isFollowingOrFollowRequesting()
                ? ImageRequest.CacheChoice.SMALL
                : ImageRequest.CacheChoice.DEFAULT;

        CDNUrl[] urls = user.avatars.toArray(new CDNUrl[0]);
        int sizeInPx = size.getSize();

        String cacheKey = ArrayUtils.isEmpty(urls) ? "" : urls[0].mUrl;
        // The pixel size is used for width, height and size adjustment alike; MIDDLE gives 90 for
        // all three and a key ending in "_90".
        return ImageRequestBuilder.buildRequests(
            urls,
            cacheKey,
            buildAvatarKey(urls, cacheKey, sizeInPx),
            null,
            requestSize,
            sizeInPx,
            sizeInPx,
            sizeInPx,
            null);
    }

    /**
     * Build requests for Avatar with given size
     *
     * @param urls        array of {@link CDNUrl}
     * @param sizeInPx    size of the image
     * @param requestSize cache choice of the requests
     * @return requests array
     */
    @NonNull
    private static ImageRequest[] buildAvatarRequestsForSize(
        CDNUrl[] urls, int sizeInPx, @Nullable ImageRequest.CacheChoice requestSize) {
        // Same as buildAvatarRequests, but the caller supplies the cache choice, which may be
        // null, instead of deriving it from a user.
        String cacheKey = ArrayUtils.isEmpty(urls) ? "" : urls[0].mUrl;
        return ImageRequestBuilder.buildRequests(
            urls,
            cacheKey,
            buildAvatarKey(urls, cacheKey, sizeInPx),
            null,
            requestSize,
            sizeInPx,
            sizeInPx,
            sizeInPx,
            null);
    }

    @NonNull
    private static ImageRequest[] buildRequestsWithKey(@Nullable CDNUrl[] urls,
                                            @Nullable String cacheKey,
                                            @NonNull String key,
                                            Postprocessor postProcessor,
                                            ImageRequest.CacheChoice requestSize, int edgeLength,
                                            int height,
                                            int sizeAdjust,
                                            RequestListener listener) {
        // Passes every argument through to ImageRequestBuilder unchanged.
        return ImageRequestBuilder.buildRequests(
            urls,
            cacheKey,
            key,
            postProcessor,
            requestSize,
            edgeLength,
            height,
            sizeAdjust,
            listener);
    }

    @NonNull
    private static String getAvatarKey(CDNUrl[] urls, String theOne, AvatarSize size) {
        return buildAvatarKey(urls, theOne, size.getSize());
    }

    @NonNull
    public static String buildAvatarKey(CDNUrl[] urls, String theOne, int size) {
        // Key is "user_avatar_", then ImageRequestBuilder's cache key for the urls and theOne,
        // then "_" and the size; size 200 ends in "_200". Locale.US keeps the digits ASCII.
        String firstFrame = ImageRequestBuilder.getCacheKey(urls, theOne);
        return String.format(
            Locale.US, "%s%s_%d", ImageKeys.USER_AVATAR_PREFIX, firstFrame, size);

    }

    @NonNull
    public static ImageRequest[] buildCoverThumbnailRequests(@NonNull FeedInfo feedInfo) {
        // Uses the plain thumb key without "_ff", so these requests never share a key with the
        // first-frame requests.
        int edgeLength = feedInfo.getWidth();
        int height = feedInfo.getHeight();
        return buildThumbnailRequests(
                feedInfo.photo.video.coverThumbnailUrls.toArray(new CDNUrl[0]),
                getFeedThumbKey(feedInfo), edgeLength, height, null);
    }

    /**
     * Builds thumbnail requests sized by the photo's cover info.
     */
    @NonNull
    private static ImageRequest[] buildPhotoThumbnailRequests(@NonNull Photo photo) {
        // Sized from coverInfo rather than the feed's width and height, so coverInfo must not be
        // null.
        int edgeLength = photo.video.coverInfo.width;
        int height = photo.video.coverInfo.height;
        return buildThumbnailRequests(
                photo.video.coverThumbnailUrls.toArray(new CDNUrl[0]),
                getPhotoThumbKey(photo), edgeLength, height, null);
    }

    private static String getFeedThumbKey(@NonNull FeedInfo feedInfo) {
        return ImageKeys.PHOTO_THUMB_PREFIX + feedInfo.photo.photoId;
    }

    private static String getPhotoThumbKey(@NonNull Photo photo) {
        // Gives the same key as getFeedThumbKey for the feed's photo, so both builders share cache
        // entries for one photo.
        return ImageKeys.PHOTO_THUMB_PREFIX + photo.photoId;
    }

    @NonNull
    private static String getAvatarKeyFromList(List<CDNUrl> urls, String theOne, AvatarSize avatarSize) {
        int size = avatarSize.getSize();
        // List-based counterpart of buildAvatarKey, with the same "user_avatar_<key>_<size>"
        // format.
        String firstFrame = ImageRequestBuilder.getCacheKeyFromList(urls, theOne);
        return String.format(
                Locale.US, "%s%s_%d", ImageKeys.USER_AVATAR_PREFIX, firstFrame, size);

    }
}
