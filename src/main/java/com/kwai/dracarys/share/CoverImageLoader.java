/*
 * Fetches a share cover and returns it as a Bitmap, or null when no cover source is set or the
 * fetched drawable is not a bitmap. downloadCover picks one ImageRequest from the config and hands
 * it to getImageBitmap, which starts the fetch and then waits on a DrawableFuture for the
 * drawable.
 */
package com.kwai.dracarys.share;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.velbeno.gifshow.image.request.CdnImageRequests;
import com.velbeno.gifshow.model.CDNUrl;
import com.velbeno.image.DrawableFuture;
import com.velbeno.image.ImageCallback;
import com.velbeno.image.ImageFetcher;

import java.util.concurrent.ExecutionException;

public final class CoverImageLoader {
    private static Bitmap downloadCover(SharePlatformData.ShareConfig shareConfig) throws InterruptedException, ExecutionException {
        ImageRequest request = null;
        CDNUrl[] coverUrls = shareConfig.coverUrls;
        // Prefer the CDN cover list, fall back to the single cover url
        if (coverUrls == null || coverUrls.length == 0) {
            String str = shareConfig.coverUrl;
            if (str != null && str.length() != 0) {
                request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(shareConfig.coverUrl)).build();
            }
        } else {
            // Only the first request built from the CDN list is used, and the rest of the list is
            // not tried here.
            request = CdnImageRequests.buildRequests(shareConfig.coverUrls)[0];
        }
        // request stays null when both cover sources are empty, and getImageBitmap then returns
        // null without fetching.
        return getImageBitmap(request);
    }

    private static Bitmap getImageBitmap(ImageRequest request) throws InterruptedException, ExecutionException {
        if (request == null) {
            return null;
        }
        DrawableFuture future = DrawableFuture.create();
        ImageFetcher.fetch(request, (ImageCallback) future);
        // get waits for the result that the fetcher delivers to this future, and its
        // InterruptedException and ExecutionException go up to the caller.
        Drawable drawable = (Drawable) future.get();
        // Any other drawable type, or null, becomes null, so the BitmapDrawable cast below cannot
        // fail.
        if (!(drawable instanceof BitmapDrawable)) {
            drawable = null;
        }
        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
        if (bitmapDrawable != null) {
            return bitmapDrawable.getBitmap();
        }
        return null;
    }
}
