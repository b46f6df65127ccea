package com.kwai.dracarys.share.operation;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.detail.PhotoDetailActions;
import com.kwai.dracarys.detail.DetailStatLogger;
import com.kwai.dracarys.detail.DownloadPermissionCallback;
import com.kwai.dracarys.util.PermissionUtils;
import com.kwai.dracarys.share.KwaiOperator;
import com.kwai.dracarys.share.ShareOperationType;
import com.kwai.dracarys.share.FuncOperation;
import com.velbeno.gifshow.share.OperationModel;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(k = 1, mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = "\08\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0006\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\u00002\u00020\u0001B!\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\b\b\u0002\u0010\u0004\u001a\u00020\u0005\u0012\b\b\u0002\u0010\u0006\u001a\u00020\u0005\u00a2\u0006\u0002\u0010\u0007J\u0010\u0010\u000b\u001a\u00020\f2\u0006\u0010\r\u001a\u00020\u000eH\u0016J\u0016\u0010\u000f\u001a\b\u0012\u0004\u0012\u00020\u000e0\u00102\u0006\u0010\u0011\u001a\u00020\u0012H\u0016J\b\u0010\u0013\u001a\u00020\u0014H\u0016J\b\u0010\u0015\u001a\u00020\u0005H\u0016R\u0014\u0010\u0004\u001a\u00020\u0005X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\b\u0010\tR\u000e\u0010\u0002\u001a\u00020\u0003X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0014\u0010\u0006\u001a\u00020\u0005X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\n\u0010\t\u00a8\u0006\u0016", d2 = {"Lcom/kwai/dracarys/share/operation/PhotoDownload;", "Lcom/kwai/dracarys/share/FuncOperation;", "photoHelper", "Lcom/kwai/dracarys/detail/PhotoDetailActions;", "iconResId", "", "textResId", "(Lcom/kwai/dracarys/detail/PhotoDetailActions;II)V", "getIconResId", "()I", "getTextResId", "available", "", "model", "Lcom/velbeno/gifshow/share/OperationModel;", "execute", "Lio/reactivex/Observable;", "operator", "Lcom/kwai/dracarys/share/KwaiOperator;", "getKwaiOp", "Lcom/kwai/dracarys/share/KwaiOp;", "getRealtimePlatform", "app_productionRelease"})
public final class PhotoDownload extends FuncOperation {
    final PhotoDetailActions photoHelper;
    private final int iconResId;
    private final int textResId;

    @Override
    public final int getIconResId() {
        return iconResId;
    }

    @Override
    public final int getTextResId() {
        return textResId;
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public final ShareOperationType getKwaiOp() {
        return ShareOperationType.PHOTO_DOWNLOAD;
    }

    @Override
    public final boolean available(@org.jetbrains.annotations.NotNull OperationModel model) {
        Intrinsics.checkParameterIsNotNull(model, "model");
        return this.photoHelper.getPhoto().canDownload();
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public final Observable<OperationModel> execute(@org.jetbrains.annotations.NotNull KwaiOperator operator) {
        Intrinsics.checkParameterIsNotNull(operator, "operator");
        Observable<OperationModel> map = Observable.just(operator).doOnNext(new Consumer<KwaiOperator>() {
            @Override
            public final void accept(KwaiOperator kwaiOperator) {
                PhotoDetailActions photoHelper = PhotoDownload.this.photoHelper;
                DetailStatLogger.reportClick("CLICK_SAVE_TO_LOCAL");
                // Saving needs storage access; ask for it first and download once granted
                if (!PermissionUtils.hasPermission(photoHelper.activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    PermissionUtils.requestPermission(photoHelper.activity, "android.permission.WRITE_EXTERNAL_STORAGE").subscribe(new DownloadPermissionCallback(photoHelper), Functions.emptyConsumer());
                    return;
                }
                photoHelper.downloadPhoto();
            }
        }).map(PhotoDownloadModelMapper.INSTANCE);
        Intrinsics.checkExpressionValueIsNotNull(map, "Observable.just(operator…()\n    }.map { it.model }");
        return map;
    }

    @Override
    public final int getRealtimePlatform() {
        return 8;
    }

    private PhotoDownload(@org.jetbrains.annotations.NotNull PhotoDetailActions photoHelper) {
        Intrinsics.checkParameterIsNotNull(photoHelper, "photoHelper");
        this.photoHelper = photoHelper;
        this.iconResId = R.drawable.share_btn_download;
        this.textResId = R.string.feed_save_to_photo_album;
    }

    public PhotoDownload(PhotoDetailActions photoHelper, byte marker) {
        this(photoHelper);
    }
}
