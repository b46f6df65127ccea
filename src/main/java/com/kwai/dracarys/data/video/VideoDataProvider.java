package com.kwai.dracarys.data.video;

import com.kwai.dracarys.data.video.model.FeedInfo;

import kotlin.Metadata;

/**
 * 提供视频数据内容的接口
 */
@Metadata(k = 1, mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0002\bf\u0018\u00002\u00020\u0001J\u001a\u0010\u0002\u001a\u0004\u0018\u00010\u00032\u0006\u0010\u0004\u001a\u00020\u00052\u0006\u0010\u0006\u001a\u00020\u0005H&\u00a8\u0006\u0007", d2 = {"Lcom/kwai/dracarys/data/video/VideoDataProvider;", "", "getItem", "Lcom/kwai/dracarys/data/video/model/FeedInfo;", "verticalPosition", "", "horizontalPosition", "app_productionRelease"})
public interface VideoDataProvider {
    @org.jetbrains.annotations.Nullable
    FeedInfo getItem(int verticalPosition, int horizontalPosition);
}
