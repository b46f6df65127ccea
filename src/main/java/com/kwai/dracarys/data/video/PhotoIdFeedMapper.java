package com.kwai.dracarys.data.video;

import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.data.video.model.RowFeedInfoList;
import com.kwai.dracarys.data.video.model.SingleFeedResponse;
import com.kwai.logger.Logger;

import io.reactivex.functions.Function;
import kotlin.Metadata;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

@Metadata(k = 3, mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = "\0\u0012\n\0\n\u0002\u0010 \n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\u0010\0\u001a\b\u0012\u0004\u0012\u00020\u00020\u00012\u0006\u0010\u0003\u001a\u00020\u0004H\n\u00a2\u0006\u0002\b\u0005", d2 = {"<anonymous>", "", "Lcom/kwai/dracarys/data/video/model/RowFeedInfoList;", "it", "Lcom/kwai/dracarys/data/video/model/SingleFeedResponse;", "apply"})
final class PhotoIdFeedMapper<T, R> implements Function<T, R> {
    public static final PhotoIdFeedMapper instance = new PhotoIdFeedMapper<>();

    @Override
    public final Object apply(Object obj) {
        SingleFeedResponse it = (SingleFeedResponse) obj;
        ArrayList list = new ArrayList();
        if (!(it.feedInfo == null || it.feedInfo.photo == null)) {
            list.add(RowFeedInfoList.fromFeedInfo(it.feedInfo));
        } else if (it.feedInfo != null) {
            FeedInfo feedInfo = it.feedInfo;
            Logger.d("PhotoIdVideoDataLoader", "feedInfo.photo == null, photoId = " + feedInfo.getPhotoId());
        }
        return CollectionsKt.toList((Iterable) list);
    }
}
