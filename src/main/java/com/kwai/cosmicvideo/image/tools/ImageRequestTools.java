package com.kwai.cosmicvideo.image.tools;

import com.velbeno.gifshow.model.CDNUrl;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;
import com.kwai.cosmicvideo.model.CosmicVideoPhoto;
import com.kwai.cosmicvideo.model.SeriesFeed;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Image requests for one picture on each of its CDN hosts, in order, so the view can take the
 * first that loads. The image pipeline keys them by path (ImageDebugHelper), so the hosts share
 * one cache entry.
 */
public final class ImageRequestTools {
    private ImageRequestTools() {
    }

    public static ImageRequest[] fromSeriesFeed(SeriesFeed feed, int width, int height, Postprocessor postprocessor) {
        return fromUrls(feed.mCoverImageUrls, feed.mCoverImageUrl, null, width, height, postprocessor);
    }

    /** The list's urls, or the single url when the list is empty; width/height 0 keep the size. */
    public static ImageRequest[] fromUrls(List<CDNUrl> urls, String url, String cacheKey, int width, int height,
                                          Postprocessor postprocessor) {
        Set<String> addresses = new LinkedHashSet<>();
        if (urls != null) {
            for (CDNUrl cdnUrl : urls) {
                if (!TextUtils.isEmpty(cdnUrl.mUrl)) {
                    addresses.add(cdnUrl.mUrl);
                }
            }
        }
        if (addresses.isEmpty() && !TextUtils.isEmpty(url)) {
            addresses.add(url);
        }
        List<ImageRequest> requests = new ArrayList<>();
        for (String address : addresses) {
            ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(address));
            if (width > 0 && height > 0) {
                builder.setResizeOptions(new ResizeOptions(width, height));
            }
            if (postprocessor != null) {
                builder.setPostprocessor(postprocessor);
            }
            requests.add(builder.build());
        }
        return requests.toArray(new ImageRequest[0]);
    }

    public static ImageRequest[] buildPhotoRequests(CosmicVideoPhoto photo, PhotoImageSize size) {
        int height = photo.mWidth > 0 ? size.mWidth * photo.mHeight / photo.mWidth : size.mWidth;
        return fromUrls(photo.mCoverUrls, photo.mCoverUrl, null, size.mWidth, height, null);
    }
}
