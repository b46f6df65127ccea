package com.kwai.dracarys.data.video;

import android.os.Bundle;

import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.data.video.model.FeedInfoResponse;
import com.kwai.dracarys.data.video.model.RowFeedInfoList;
import com.velbeno.retrofit.function.ResponseMapper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.Metadata;

import java.util.List;

/**
 * 视频详情页
 */
@Metadata(k = 1, mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = "\0:\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\0 \u00112\u00020\u0001:\u0001\u0011B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0014\u0010\u0005\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\b0\u00070\u0006H\u0016J\u0016\u0010\u0005\u001a\b\u0012\u0004\u0012\u00020\t0\u00062\u0006\u0010\n\u001a\u00020\u000bH\u0016J\u0014\u0010\f\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\b0\u00070\u0006H\u0016J\u0010\u0010\r\u001a\u00020\u000e2\u0006\u0010\u000f\u001a\u00020\u0010H\u0016R\u0010\u0010\u0003\u001a\u0004\u0018\u00010\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u0012", d2 = {"Lcom/kwai/dracarys/data/video/PhotoIdVideoDataLoader;", "Lcom/kwai/dracarys/data/video/VideoDataLoader;", "()V", "photoId", "", "createLoadMoreObservable", "Lio/reactivex/Observable;", "", "Lcom/kwai/dracarys/data/video/model/RowFeedInfoList;", "Lcom/kwai/dracarys/data/video/model/FeedInfoResponse;", "verticalPosition", "", "createRefreshObservable", "parseArgs", "", "args", "Landroid/os/Bundle;", "Companion", "app_productionRelease"})
public final class PhotoIdVideoDataLoader extends VideoDataLoader {
    private static final String TAG = "PhotoIdVideoDataLoader";
    private String photoId;
    public static final Companion Companion = new Companion();

    @org.jetbrains.annotations.NotNull
    public static final String KEY_USER_ID = "user_id";

    @org.jetbrains.annotations.NotNull
    public static final String KEY_PHOTO_ID = "photo_id";

    @Override
    public final void parseArgs(@org.jetbrains.annotations.NotNull
            Bundle args) {
        String string = args.getString(KEY_PHOTO_ID);
        if (string != null) {
            this.photoId = string;
        }
    }

    @org.jetbrains.annotations.NotNull
    @Override
    public final Observable<List<RowFeedInfoList>> createRefreshObservable() {
        Observable<List<RowFeedInfoList>> observable = KwaiApp.getApiService().getPhotoDetail(this.photoId).map(new ResponseMapper()).map(PhotoIdFeedMapper.instance).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

    @org.jetbrains.annotations.NotNull
    @Override
    public final Observable<List<RowFeedInfoList>> createLoadMoreObservable() {
        Observable<List<RowFeedInfoList>> observable = Observable.empty();
        return observable;
    }

    @org.jetbrains.annotations.NotNull
    @Override
    public final Observable<FeedInfoResponse> createLoadMoreObservable(int verticalPosition) {
        Observable<FeedInfoResponse> observable = Observable.empty();
        return observable;
    }

    @Metadata(k = 1, mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = "\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0003\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0006\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0\u00a8\u0006\u0007", d2 = {"Lcom/kwai/dracarys/data/video/PhotoIdVideoDataLoader$Companion;", "", "()V", "KEY_PHOTO_ID", "", "KEY_USER_ID", "TAG", "app_productionRelease"})
    public static final class Companion {
        private Companion() {
        }

    }
}
