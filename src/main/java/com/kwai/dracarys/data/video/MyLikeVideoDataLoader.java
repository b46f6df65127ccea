package com.kwai.dracarys.data.video;

import android.os.Bundle;

import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.data.video.model.FeedInfoResponse;
import com.kwai.dracarys.data.video.model.RowFeedInfoList;
import com.velbeno.retrofit.function.ResponseMapper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import kotlin.Metadata;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持分页的从服务器中获取的我喜欢的视频数据源
 */
@Metadata(k = 1, mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = "\0>\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0010 \n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\0 \u00132\u00020\u0001:\u0001\u0013B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0014\u0010\u0005\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\b0\u00070\u0006H\u0016J\u0016\u0010\u0005\u001a\b\u0012\u0004\u0012\u00020\u00040\u00062\u0006\u0010\t\u001a\u00020\nH\u0016J\u001e\u0010\u000b\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\b0\u00070\u00062\b\u0010\f\u001a\u0004\u0018\u00010\rH\u0002J\u0014\u0010\u000e\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\b0\u00070\u0006H\u0016J\u0010\u0010\u000f\u001a\u00020\u00102\u0006\u0010\u0011\u001a\u00020\u0012H\u0016R\u0010\u0010\u0003\u001a\u0004\u0018\u00010\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u0014", d2 = {"Lcom/kwai/dracarys/data/video/MyLikeVideoDataLoader;", "Lcom/kwai/dracarys/data/video/VideoDataLoader;", "()V", "lastFeedInfoResponse", "Lcom/kwai/dracarys/data/video/model/FeedInfoResponse;", "createLoadMoreObservable", "Lio/reactivex/Observable;", "", "Lcom/kwai/dracarys/data/video/model/RowFeedInfoList;", "verticalPosition", "", "createObservable", "cursor", "", "createRefreshObservable", "parseArgs", "", "args", "Landroid/os/Bundle;", "Companion", "app_productionRelease"})
public final class MyLikeVideoDataLoader extends VideoDataLoader {
    private FeedInfoResponse lastFeedInfoResponse;
    public static final Companion Companion = new Companion();

    @org.jetbrains.annotations.NotNull
    public static final String KEY_CURSOR = "cursor";

    @Override
    public final void parseArgs(@org.jetbrains.annotations.NotNull
            Bundle args) {
        String string = args.getString(KEY_CURSOR);
        if (string != null) {
            FeedInfoResponse feedInfoResponse = new FeedInfoResponse();
            feedInfoResponse.cursor = string;
            this.lastFeedInfoResponse = feedInfoResponse;
        }
    }

    @org.jetbrains.annotations.NotNull
    @Override
    public final Observable<List<RowFeedInfoList>> createRefreshObservable() {
        return createObservable("");
    }

    @org.jetbrains.annotations.NotNull
    @Override
    public final Observable<List<RowFeedInfoList>> createLoadMoreObservable() {
        FeedInfoResponse lastResponse = this.lastFeedInfoResponse;
        boolean hasMore = lastResponse != null ? lastResponse.hasMore() : false;
        if (hasMore) {
            FeedInfoResponse response = this.lastFeedInfoResponse;
            return createObservable(response != null ? response.cursor : null);
        } else {
            Observable<List<RowFeedInfoList>> observable = Observable.empty();
            return observable;
        }
    }

    @org.jetbrains.annotations.NotNull
    @Override
    public final Observable<FeedInfoResponse> createLoadMoreObservable(int verticalPosition) {
        Observable<FeedInfoResponse> observable = Observable.empty();
        return observable;
    }

    private Observable<List<RowFeedInfoList>> createObservable(String cursor) {
        Observable<List<RowFeedInfoList>> observable = KwaiApp.getApiService().getLikeFeed(20, cursor).map(new ResponseMapper()).map(new Function() {
            @Override
            public final Object apply(Object obj) {
                FeedInfoResponse it = (FeedInfoResponse) obj;
                MyLikeVideoDataLoader.this.lastFeedInfoResponse = it;
                ArrayList list = new ArrayList();
                for (FeedInfo feedInfo : it.feeds) {
                    list.add(RowFeedInfoList.fromFeedInfo(feedInfo));
                }
                return CollectionsKt.toList((Iterable) list);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

    @Metadata(k = 1, mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = "\0\u0012\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0\u00a8\u0006\u0005", d2 = {"Lcom/kwai/dracarys/data/video/MyLikeVideoDataLoader$Companion;", "", "()V", "KEY_CURSOR", "", "app_productionRelease"})
    public static final class Companion {
        private Companion() {
        }

    }
}
