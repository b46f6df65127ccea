/*
 * Builds the share link for a photo by adding query parameters to the configured share host
 * followed by share/photo. Each call stamps the current time and a fresh random UUID, so two links
 * for the same photo and channel differ. The sharer's id is added as fid only when a user is
 * logged in.
 */
package com.kwai.dracarys.share;

import android.support.annotation.NonNull;

import com.google.common.collect.ImmutableMap;
import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.a.AppConfig;
import com.kwai.dracarys.data.video.model.Photo;
import com.velbeno.utility.StringUtils;

import java.util.UUID;

public final class PhotoShareUrlBuilder {

    private PhotoShareUrlBuilder() {}

    public static String buildShareUrl(String channel, @NonNull Photo photo) {
        String apiUrl = AppConfig.getShareUrl() + "share/photo";
        // ImmutableMap.Builder rejects null values with NullPointerException, so a null photoId or
        // channel fails here. shareType is always "5".
        ImmutableMap.Builder<String, String> builder = new ImmutableMap.Builder<String, String>()
                .put("photoId", photo.photoId)
                .put("cc", channel)
                .put("shareType", "5")
                .put("timestamp", String.valueOf(System.currentTimeMillis()))
                .put("taskId", UUID.randomUUID().toString());

        if (KwaiApp.currentUser.isLogin()) {
            builder.put("fid", KwaiApp.currentUser.userId);
        }
        return StringUtils.appendUrlParams(apiUrl, builder.build());
    }

    /**
     * Adds the same parameters as buildShareUrl, but to a base URL that the caller supplies.
     */
    private static String buildShareUrlForCc(String apiUrl, String channel, @NonNull Photo photo) {
        ImmutableMap.Builder<String, String> builder = new ImmutableMap.Builder<String, String>()
            .put("photoId", photo.photoId)
            .put("cc", channel)
                .put("shareType", "5")
                .put("timestamp", String.valueOf(System.currentTimeMillis()))
            .put("taskId", UUID.randomUUID().toString());

        if (KwaiApp.currentUser.isLogin()) {
            builder.put("fid", KwaiApp.currentUser.userId);
        }

        return StringUtils.appendUrlParams(apiUrl, builder.build());
    }
}
