/*
 * Turns the program's models into image request arrays through ImageRequestTools and hands them to
 * DraweeImageView.bindRequests. Each bind replaces the view's controller. When a model gives no
 * usable address, the request array is empty and the view is cleared.
 */
package com.kwai.cosmicvideo.image;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.controller.ControllerListener;
import com.kwai.cosmicvideo.image.tools.HeadImageSize;
import com.kwai.cosmicvideo.image.tools.ImageRequestTools;
import com.kwai.cosmicvideo.model.Author;
import com.kwai.cosmicvideo.model.BaseSceneView;
import com.kwai.cosmicvideo.model.SeriesFeed;

/** The program's image view: binds covers, watermarks, avatars and plain urls. */
public class KwaiImageView extends DraweeImageView {
    public KwaiImageView(Context context) {
        super(context);
    }

    public KwaiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindSeriesCover(SeriesFeed feed, int width, int height, ControllerListener listener) {
        // Cover addresses come from the feed's CDN list, falling back to its single cover url; no
        // postprocessor is applied.
        bindRequests(listener, null, ImageRequestTools.fromSeriesFeed(feed, width, height, null));
    }

    public void bindWaterMark(SeriesFeed feed, int width, int height) {
        // Uses the feed's watermark CDN list first and its single watermark url only when that
        // list yields no address.
        bindRequests(null, null, ImageRequestTools.fromUrls(feed.mWaterMarkUrls, feed.mWaterMark, null, width, height, null));
    }

    public void bindWaterMark(BaseSceneView sceneView, int width, int height) {
        // A scene carries no watermark list, so this binds its single url, or clears the view when
        // that url is empty.
        bindRequests(null, null, ImageRequestTools.fromUrls(null, sceneView.mWaterMark, null, width, height, null));
    }

    public void bindAvatar(Author author, HeadImageSize size, ControllerListener listener) {
        // Requests a square resize, e.g. BIG asks for 320 by 320; a null author gives a null url
        // and clears the image.
        bindRequests(listener, null, ImageRequestTools.fromUrls(null, author == null ? null : author.mAvatar, null,
                size.mSize, size.mSize, null));
    }

    public void setPlaceHolderImage(int resId) {
        getHierarchy().setPlaceholderImage(resId);
    }

    public void bindUri(android.net.Uri uri, int width, int height) {
        bindRequests(null, null, ImageRequestTools.fromUrls(null, uri.toString(), null, width, height, null));
    }

    public void bindFile(java.io.File file) {
        // Sizes of 0 skip the resize, so the file is decoded at its own size.
        bindUri(android.net.Uri.fromFile(file), 0, 0);
    }

    public void bindUrl(String url) {
        // No resize and no listener; an empty or null url clears the view.
        bindRequests(null, null, ImageRequestTools.fromUrls(null, url, null, 0, 0, null));
    }
}
