package com.kwai.dracarys.interact.like;

import android.os.Handler;
import android.os.Looper;

import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.middleware.azeroth.model.ApiResult;
import com.kwai.middleware.azeroth.util.ResponseCallback;

/**
 * Marks the feed liked (and counts the like) once the service accepted it; the change reaches the
 * feed's observers on the main thread.
 */
public class LikeResultCallback implements ResponseCallback<ApiResult> {
    private final LikeModel likeModel;

    public LikeResultCallback(LikeModel likeModel) {
        this.likeModel = likeModel;
    }

    @Override
    public void onSuccess(ApiResult result) {
        new Handler(Looper.getMainLooper()).post(() -> {
            FeedInfo feedInfo = likeModel.feedInfo;
            if (feedInfo.isLiked()) {
                return;
            }
            feedInfo.setLiked(true);
            if (feedInfo.countInfo != null) {
                feedInfo.countInfo.likedCount++;
            }
            feedInfo.notifyChanged();
        });
    }

    @Override
    public void onFailure(Throwable throwable) {
    }
}
