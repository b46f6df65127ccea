package com.kwai.dracarys.share.operation;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.detail.DetailStatLogger;
import com.kwai.dracarys.detail.PhotoDetailActions;
import com.kwai.dracarys.passport.loginguard.LoginHelper;
import com.kwai.dracarys.share.KwaiOperator;
import com.kwai.dracarys.share.ShareOperationType;
import com.kwai.dracarys.share.FuncOperation;
import com.velbeno.gifshow.share.OperationModel;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import kotlin.Metadata;
import kotlin.jvm.JvmOverloads;
import kotlin.jvm.internal.Intrinsics;

@Metadata(k = 1, mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = "\u00006\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0006\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B#\b\u0007\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\b\b\u0002\u0010\u0004\u001a\u00020\u0005\u0012\b\b\u0002\u0010\u0006\u001a\u00020\u0005\u00a2\u0006\u0002\u0010\u0007J\u0010\u0010\u000b\u001a\u00020\f2\u0006\u0010\r\u001a\u00020\u000eH\u0016J\u0016\u0010\u000f\u001a\b\u0012\u0004\u0012\u00020\u000e0\u00102\u0006\u0010\u0011\u001a\u00020\u0012H\u0016J\b\u0010\u0013\u001a\u00020\u0014H\u0016R\u0014\u0010\u0004\u001a\u00020\u0005X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\b\u0010\tR\u000e\u0010\u0002\u001a\u00020\u0003X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0014\u0010\u0006\u001a\u00020\u0005X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\n\u0010\t\u00a8\u0006\u0015", d2 = {"Lcom/kwai/dracarys/share/operation/PhotoReduce;", "Lcom/kwai/dracarys/share/FuncOperation;", "photoHelper", "Lcom/kwai/dracarys/detail/PhotoDetailActions;", "iconResId", "", "textResId", "(Lcom/kwai/dracarys/detail/PhotoDetailActions;II)V", "getIconResId", "()I", "getTextResId", "available", "", "model", "Lcom/velbeno/gifshow/share/OperationModel;", "execute", "Lio/reactivex/Observable;", "operator", "Lcom/kwai/dracarys/share/KwaiOperator;", "getKwaiOp", "Lcom/kwai/dracarys/share/KwaiOp;", "app_productionRelease"})
public final class PhotoReduce extends FuncOperation {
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
        return ShareOperationType.PHOTO_REDUCE;
    }

    @Override
    public final boolean available(@org.jetbrains.annotations.NotNull OperationModel model) {
        Intrinsics.checkParameterIsNotNull(model, "model");
        return (this.photoHelper.getPhoto() == null || this.photoHelper.getPhoto().isMinePhoto()) ? false : true;
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public final Observable<OperationModel> execute(@org.jetbrains.annotations.NotNull KwaiOperator operator) {
        Intrinsics.checkParameterIsNotNull(operator, "operator");
        Observable<OperationModel> map = Observable.just(operator).doOnNext(new Consumer<KwaiOperator>() {
            @Override
            public final void accept(KwaiOperator kwaiOperator) {
                PhotoDetailActions photoHelper = PhotoReduce.this.photoHelper;
                DetailStatLogger.reportClick("CLICK_NO_INTERESTED");
                if (KwaiApp.currentUser.isLogin()) {
                    photoHelper.reducePhoto();
                    return;
                }
                // Requires a logged-in user; apply after login succeeds
                LoginHelper.login(photoHelper.activity, () -> photoHelper.reducePhoto(), "OTHERS");
            }
        }).map(PhotoReduceModelMapper.INSTANCE);
        Intrinsics.checkExpressionValueIsNotNull(map, "Observable.just(operator…()\n    }.map { it.model }");
        return map;
    }

    @JvmOverloads
    public PhotoReduce(PhotoDetailActions photoHelper, int iconResId, int textResId, int defaultsMask) {
        this(photoHelper, (defaultsMask & 2) != 0 ? R.drawable.share_btn_dislike : iconResId, (defaultsMask & 4) != 0 ? R.string.reduce_similar_photos : textResId);
    }

    @JvmOverloads
    private PhotoReduce(@org.jetbrains.annotations.NotNull PhotoDetailActions photoHelper) {
        this(photoHelper, 0, 0, 6);
    }

    @JvmOverloads
    private PhotoReduce(@org.jetbrains.annotations.NotNull PhotoDetailActions photoHelper, int iconResId) {
        this(photoHelper, iconResId, 0, 4);
    }

    @JvmOverloads
    private PhotoReduce(@org.jetbrains.annotations.NotNull PhotoDetailActions photoHelper, int iconResId, int textResId) {
        Intrinsics.checkParameterIsNotNull(photoHelper, "photoHelper");
        this.photoHelper = photoHelper;
        this.iconResId = iconResId;
        this.textResId = textResId;
    }
}
