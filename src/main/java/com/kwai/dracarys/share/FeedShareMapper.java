/*
 * Builds the share data for one feed item and a chosen forward platform. It sets a title from a
 * string resource, a subtitle from the caption or a default, a platform-specific share URL, cover
 * images and a platform code.
 */
package com.kwai.dracarys.share;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.data.video.model.FeedInfo;
import com.velbeno.gifshow.dialog.UiHelper;
import com.velbeno.gifshow.model.CDNUrl;
import com.velbeno.gifshow.share.ForwardPlatform;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.StringUtils;

import kotlin.jvm.functions.Function1;

public final class FeedShareMapper implements Function1<ForwardPlatform, SharePlatformData> {
    private final FeedInfo feedInfo;

    public FeedShareMapper(FeedInfo feedInfo) {
        this.feedInfo = feedInfo;
    }

    @Override
    public final SharePlatformData invoke(ForwardPlatform forwardPlatform) {
        SharePlatformData sharePlatformData = new SharePlatformData();
        SharePlatformData.ShareConfig shareConfig = new SharePlatformData.ShareConfig();
        shareConfig.mTitle = UiHelper.getStringRes(R.string.app_share_title);
        // When the caption is empty, one of two default strings is used, chosen by isMinePhoto.
        if (!StringUtils.isEmpty(this.feedInfo.photo.caption)) {
            shareConfig.subTitle = this.feedInfo.photo.caption;
        } else if (this.feedInfo.photo.isMinePhoto()) {
            shareConfig.subTitle = UiHelper.getStringRes(R.string.self_pic_author_feed_share_default_title);
        } else {
            shareConfig.subTitle = UiHelper.getStringRes(R.string.self_pic_feed_share_default_title);
        }
        shareConfig.shareUrl = PhotoShareUrlBuilder.buildShareUrl(forwardPlatform.getPlatformKey(), this.feedInfo.photo);
        // Thumbnail covers take precedence over first-frame covers, and coverUrls stays null when
        // both lists are empty. toArray with a zero-length array returns a new array sized to the
        // list.
        if (!CollectionUtils.isEmpty(this.feedInfo.photo.video.coverThumbnailUrls)) {
            shareConfig.coverUrls = this.feedInfo.photo.video.coverThumbnailUrls.toArray(new CDNUrl[0]);
        } else if (!CollectionUtils.isEmpty(this.feedInfo.photo.video.firstFrameCoverUrls)) {
            shareConfig.coverUrls = this.feedInfo.photo.video.firstFrameCoverUrls.toArray(new CDNUrl[0]);
        } else {
            shareConfig.coverUrls = null;
        }
        // The code is looked up by platform name, while the share URL above uses the platform key.
        shareConfig.platformCode = SharePlatformData.mapPlatformToCode(forwardPlatform.getPlatformName());
        sharePlatformData.shareConfig = shareConfig;
        return sharePlatformData;
    }
}
