/*
 * Builds the parameter maps attached to photo and user stat events from feed and user models.
 * Photo params carry photo and author ids, plus a position and a "take" or "pick" type depending
 * on the arguments and method; user params carry only the user id. The results are MapValues from
 * ParamsBuilder.Builder, ready for ParamsBuilder.putValue. getExtraParams instead returns an
 * immutable map of recommendation context and first picker id.
 */
package com.kwai.dracarys.analytics;

import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.common.collect.ImmutableMap;
import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.data.video.model.Photo;
import com.kwai.dracarys.user.User;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.StringUtils;

public final class StatParamsFactory {

    private static ParamsBuilder.MapValue getPhotoParams(@NonNull FeedInfo info) {
        // With a null point and a null loginId only photo id, author id and reco params are set.
        return buildPhotoParams(info, null, null);
    }

    public static ParamsBuilder.MapValue buildPhotoParams(@NonNull FeedInfo info, Point point, @Nullable String loginId) {
        Photo photo = info.photo;
        ParamsBuilder.Builder clientParams = new ParamsBuilder.Builder()
                .put(StatKeys.PhotoParamKeys.PHOTO_ID, photo.photoId)
                .put(StatKeys.PhotoParamKeys.AUTHOR_ID, photo.authorId)
                .put(StatKeys.PhotoParamKeys.RECO_PARAMS, info.extraContext);

        // The type is added only when a login id is given; e.g. loginId "42" with author "42"
        // gives "take", any other author gives "pick".
        if (!TextUtils.isEmpty(loginId)) {
            boolean isMyPhoto = TextUtils.equals(info.getAuthorId(), loginId);
            clientParams.put(StatKeys.PhotoParamKeys.TYPE, isMyPhoto ? "take" : "pick");
        }

        if (point != null) {
            // Vertical takes y and horizontal takes x: Point(10, 250) yields vertical "250" and
            // horizontal "10".
            clientParams.put(StatKeys.PhotoParamKeys.VERTICAL, String.valueOf(point.y))
                    .put(StatKeys.PhotoParamKeys.HORIZONTAL, String.valueOf(point.x));
        }
        return clientParams.build();
    }

    private static ParamsBuilder.MapValue getUserParams(@NonNull User user) {
        return userParamsById(user.userId);
    }

    public static ParamsBuilder.MapValue userParamsById(@NonNull String userId) {
        return new ParamsBuilder.Builder()
                .put(StatKeys.UserParamKeys.USER_ID, userId)
                .build();
    }

    public static ParamsBuilder.MapValue buildPhotoClickParams(FeedInfo feedInfo, String loginId) {
        if (feedInfo == null) {
            return null;
        }

        ParamsBuilder.Builder clientParams = new ParamsBuilder.Builder()
                .put(StatKeys.PhotoParamKeys.PHOTO_ID, feedInfo.getPhotoId())
                .put(StatKeys.PhotoParamKeys.AUTHOR_ID, feedInfo.getAuthorId());

        // The position comes from fields on the feed and is always written, unlike
        // buildPhotoParams, where it depends on a Point argument.
        clientParams.put(StatKeys.PhotoParamKeys.VERTICAL, String.valueOf(feedInfo.mVertical))
                .put(StatKeys.PhotoParamKeys.HORIZONTAL, String.valueOf(feedInfo.mHorizontal));

        // The type is always written, even without a login id; a null loginId equals only a null
        // author id, giving "take" in that case and "pick" otherwise.
        boolean isMyPhoto = TextUtils.equals(loginId, feedInfo.getAuthorId());
        clientParams.put(StatKeys.PhotoParamKeys.TYPE, isMyPhoto ? "take" : "pick");

        return clientParams.build();
    }

    public static ImmutableMap<String, String> getExtraParams(FeedInfo feedInfo) {
        if (feedInfo == null) {
            return null;
        }

        ImmutableMap.Builder<String, String> mapBuilder = ImmutableMap.builder();
        // Guava's ImmutableMap.Builder rejects null values, so both values pass through
        // StringUtils.emptyIfNull first.
        mapBuilder.put("recoExtraContext", StringUtils.emptyIfNull(feedInfo.extraContext));
        // Only the first picker's id is reported; with no pickers the key is left out.
        if (!CollectionUtils.isEmpty(feedInfo.pickers)) {
            mapBuilder.put("picker_id", StringUtils.emptyIfNull(feedInfo.pickers.get(0).userId));
        }
        return mapBuilder.build();
    }
}
