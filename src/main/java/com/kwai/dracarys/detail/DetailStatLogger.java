/*
 * Static helpers turn a FeedInfo, its pickers, a user id, flags or touch coordinates into
 * parameter bundles, then emit task or element-show events with fixed or caller-given names. Every
 * picker-related call reads only the first entry of feedInfo.pickers. When that list is empty, it
 * either leaves out the picker package or sends the literal text "null". On the instance side,
 * setFeedInfoAndPoint stores feedInfo and touchPoint together, and getPhotoParams reads them back.
 */
package com.kwai.dracarys.detail;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.analytics.KanasLogger;
import com.kwai.dracarys.analytics.ParamsBuilder;
import com.kwai.dracarys.analytics.StatParamsFactory;
import com.kwai.dracarys.user.User;
import com.kwai.kanas.Kanas;
import com.kwai.kanas.interfaces.Task;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.DisplayUtils;

/**
 * Builds event parameters and sends them through KanasLogger, except for one call that goes to
 * Kanas directly. Instances only hold the feed and the touch point used for photo parameters.
 */
public class DetailStatLogger
{
  /**
   * Feed whose photo parameters getPhotoParams builds; when it is null, getPhotoParams returns
   * null.
   */
  public FeedInfo feedInfo;
  /**
   * Passed unchecked to buildPhotoParams, so it may be null even when feedInfo is set.
   */
  public Point touchPoint;
  
  /**
   * Always returns a bundle holding photo_package. picker_package, which carries only the first
   * picker's userId, is added when pickers is non-empty. paramString is passed as is to
   * StatParamsFactory.buildPhotoParams and may be null.
   */
  public static Bundle buildPhotoParams(@NonNull FeedInfo paramFeedInfo, Point paramPoint, @Nullable String paramString)
  {
    ParamsBuilder params = new ParamsBuilder();
    params.putValue("photo_package", StatParamsFactory.buildPhotoParams(paramFeedInfo, paramPoint, paramString));
    if (!CollectionUtils.isEmpty(paramFeedInfo.pickers))
    {
      User picker = paramFeedInfo.pickers.get(0);
      params.putValue("picker_package", new ParamsBuilder.Builder().put("user_id", picker.userId).build()).toBundle();
    }
    return params.toBundle();
  }
  
  /**
   * Sends a task event named by paramString. Its value is follow_picker or unfollow_picker,
   * depending on the first picker's follow state, or the text "null" when there are no pickers.
   */
  public static void logPickerEvent(@NonNull FeedInfo paramFeedInfo, @NonNull String paramString)
  {
    ParamsBuilder params = new ParamsBuilder();
    if (!CollectionUtils.isEmpty(paramFeedInfo.pickers)) {
      params.putString("value", paramFeedInfo.pickers.get(0).isFollowingOrFollowRequesting() ? "follow_picker" : "unfollow_picker");
    } else {
      params.putString("value", "null");
    }
    KanasLogger.addTaskEventDefault(paramString, params.toBundle());
  }
  
  public static void reportClick(@NonNull String paramString)
  {
    KanasLogger.addTaskEventDefault(paramString, new ParamsBuilder().toBundle());
  }
  
  public static void reportCommentFollowClick(String paramString)
  {
    reportFollowClick("CLICK_COMMENT_FOLLOW_BUTTON", paramString);
  }
  
  public static void reportElementShow(@NonNull String paramString)
  {
    KanasLogger.addElementShowEvent(paramString, new ParamsBuilder().toBundle());
  }
  
  public static void reportFollowAuthorClick(String paramString)
  {
    reportFollowClick("CLICK_FOLLOW_AUTHOR", paramString);
  }
  
  /**
   * Shared by the comment, author and picker follow reports: paramString1 is the event name, and
   * paramString2 is the user id turned into user_package.
   */
  private static void reportFollowClick(String paramString1, String paramString2)
  {
    ParamsBuilder.MapValue userPackage = StatParamsFactory.userParamsById(paramString2);
    KanasLogger.addTaskEventDefault(paramString1, new ParamsBuilder().putValue("user_package", userPackage).toBundle());
  }
  
  public static void reportFollowPickerClick(String paramString)
  {
    reportFollowClick("CLICK_FOLLOW_PICKER", paramString);
  }
  
  /**
   * status is "yes" when the feed is not currently liked and "no" when it is. A tap at x 540 on a
   * 1080-pixel-wide screen gives pos_x 0.5. Because this is float division, a zero screen size
   * yields Infinity or NaN rather than an exception.
   */
  public static void reportLikeClick(float paramFloat1, float paramFloat2, FeedInfo paramFeedInfo, Activity paramActivity)
  {
    float screenWidth = DisplayUtils.getScreenWidth(paramActivity);
    float screenHeight = DisplayUtils.getScreenHeight(paramActivity);
    Bundle bundle = new Bundle();
    bundle.putString("status", paramFeedInfo.isLiked() ? "no" : "yes");
    // touch position relative to the screen size
    bundle.putFloat("pos_x", paramFloat1 / screenWidth);
    bundle.putFloat("pos_y", paramFloat2 / screenHeight);
    KanasLogger.addTaskEventWithStatus("CLICK_LIKE_PHOTO", 2, bundle);
  }
  
  public static void reportLikeDone(int paramInt, boolean paramBoolean)
  {
    Bundle bundle = new Bundle();
    bundle.putInt("like_flag", paramInt);
    // Task status is 7 when paramBoolean is true and 8 otherwise.
    KanasLogger.addTaskEvent(Task.builder().status(paramBoolean ? 7 : 8).params(bundle).action("LIKE_DONE_EVENT")
        .build());
  }
  
  /**
   * The click and show events for the notice button use the same two status values, chosen by the
   * same flag.
   */
  public static void reportNoticeButtonClick(boolean paramBoolean)
  {
    KanasLogger.addTaskEventDefault("CLICK_NOTICE_BUTTON",
        new ParamsBuilder().putString("status", paramBoolean ? "yes_red_dot" : "no_red_dot").toBundle());
  }
  
  public static void reportNoticeButtonShow(boolean paramBoolean)
  {
    KanasLogger.addElementShowEvent("SHOW_NOTICE_BUTTON",
        new ParamsBuilder().putString("status", paramBoolean ? "yes_red_dot" : "no_red_dot").toBundle());
  }
  
  public static void reportPickDone(boolean paramBoolean, int paramInt)
  {
    // pick_flag is stored as the string "1" or "-1", not as a number, and paramInt is used as the
    // task status unchanged.
    Bundle bundle = new ParamsBuilder().putString("pick_flag", String.valueOf(paramBoolean ? 1 : -1)).toBundle();
    Kanas.get().addTaskEvent(Task.builder().action("PICK_DONE_EVENT").params(bundle).status(paramInt).build());
  }
  
  public static void reportReportPhotoClick(@NonNull String paramString)
  {
    KanasLogger.addTaskEventDefault("CLICK_REPORT_PHOTO", new ParamsBuilder().putString("task_id", paramString).toBundle());
  }
  
  /**
   * Uses the same value rule as logPickerEvent, sent as an element-show event with a fixed name.
   */
  public static void showPhotoPicker(@NonNull FeedInfo paramFeedInfo)
  {
    ParamsBuilder params = new ParamsBuilder();
    if (!CollectionUtils.isEmpty(paramFeedInfo.pickers)) {
      params.putString("value", paramFeedInfo.pickers.get(0).isFollowingOrFollowRequesting() ? "follow_picker" : "unfollow_picker");
    } else {
      params.putString("value", "null");
    }
    KanasLogger.addElementShowEvent("SHOW_PHOTO_PICKER", params.toBundle());
  }
  
  /**
   * Returns null instead of a bundle when no feed is set, and always passes null as the third
   * photo parameter.
   */
  private Bundle getPhotoParams()
  {
    if (feedInfo == null) {
      return null;
    }
    return buildPhotoParams(feedInfo, touchPoint, null);
  }
  
  /**
   * Sets both fields in one call, so getPhotoParams sees a feed and point that were stored
   * together.
   */
  private void setFeedInfoAndPoint(@NonNull FeedInfo paramFeedInfo, @NonNull Point paramPoint)
  {
    feedInfo = paramFeedInfo;
    touchPoint = paramPoint;
  }
}
