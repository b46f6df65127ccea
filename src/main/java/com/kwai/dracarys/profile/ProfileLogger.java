/*
 * Builds Bundles of event parameters for the profile screen and passes them to KanasLogger. Clicks
 * and plays go through addTaskEventDefault, and photo impressions go through addElementShowEvent.
 * Photo parameters come from StatParamsFactory.buildPhotoClickParams with the caller's event
 * source, so play and show events describe a feed the same way.
 */
package com.kwai.dracarys.profile;

import android.os.Bundle;

import com.google.common.collect.Lists;
import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.analytics.KanasLogger;
import com.kwai.dracarys.analytics.ParamsBuilder;
import com.kwai.dracarys.analytics.StatParamsFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers that send profile analytics events through KanasLogger. Event names and bundle
 * keys are string literals, so changing one changes what gets reported.
 */
public final class ProfileLogger {
    public static void logFollowButtonClick(String position) {
        Bundle bundle = new Bundle();
        bundle.putString("pos", position);
        KanasLogger.addTaskEventDefault("CLICK_FOLLOW_BUTTON", bundle);
    }

    private static void logMoreButtonClick() {
        logClickEvent("CLICK_PROFILE_MORE_BUTTON");
    }

    private static void logSetButtonClick() {
        logClickEvent("CLICK_PROFILE_SET_BUTTON");
    }

    private static void logUnfollowButtonClick(int followStatus) {
        Bundle bundle = new Bundle();
        String status;
        // Only status 1 reports followed; every other value, including 0 or unknown codes, reports
        // followEachOther.
        if (followStatus == 1) {
            status = "followed";
        } else {
            status = "followEachOther";
        }
        bundle.putString("status", status);
        KanasLogger.addTaskEventDefault("CLICK_UN_FOLLOW_BUTTON", bundle);
    }

    public static void logTakePhotoCoverClick() {
        logClickEvent("CLICK_TAKE_PHOTO_COVER");
    }

    public static void logClickEvent(String name) {
        // Events without parameters pass a null bundle.
        KanasLogger.addTaskEventDefault(name, null);
    }

    private static void logPhotoPlay(FeedInfo feedInfo, String eventSource) {
        // The single feed's parameter map sits under photo_package, the same key PHOTO_SHOW uses
        // for its list.
        KanasLogger.addTaskEventDefault("PHOTO_PLAY", new ParamsBuilder().putValue("photo_package", StatParamsFactory.buildPhotoClickParams(feedInfo, eventSource)).toBundle());
    }

    private static void logPickVideoClick(String taskId) {
        Bundle bundle = new Bundle();
        bundle.putString("task_id", taskId);
        KanasLogger.addTaskEventDefault("CLICK_PICK_VIDEO", bundle);
    }

    private static void logPhotoShow(List<FeedInfo> feeds, String eventSource) {
        // Builds one parameter map per feed in list order, all under one photo_package list, so a
        // single PHOTO_SHOW event covers the whole batch. An empty list still sends an event
        // carrying an empty list.
        ArrayList<ParamsBuilder.MapValue> photos = Lists.newArrayList();
        for (FeedInfo feedInfo : feeds) {
            photos.add(StatParamsFactory.buildPhotoClickParams(feedInfo, eventSource));
        }
        KanasLogger.addElementShowEvent("PHOTO_SHOW", new ParamsBuilder().putList("photo_package", photos).toBundle());
    }
}
