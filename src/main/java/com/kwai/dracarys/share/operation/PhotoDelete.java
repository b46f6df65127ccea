/*
 * A FuncOperation that offers deleting the current photo. available lets it appear only when the
 * helper's photo belongs to the user and the hosting activity is MyProfileVideoPlayActivity.
 * execute emits the operator's model once, and on subscription PhotoDeleteConfirm shows the
 * confirmation dialog. That consumer reads photoHelper from this object, so the helper is the
 * state the two classes share.
 */
package com.kwai.dracarys.share.operation;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.data.video.model.Photo;
import com.kwai.dracarys.detail.PhotoDetailActions;
import com.kwai.dracarys.home.MyProfileVideoPlayActivity;
import com.kwai.dracarys.share.FuncOperation;
import com.kwai.dracarys.share.ShareOperationType;
import com.kwai.dracarys.share.KwaiOperator;
import com.velbeno.gifshow.share.OperationModel;

import io.reactivex.Observable;

public final class PhotoDelete
extends FuncOperation {
    private final int iconResId;
    private final int textResId;
    /**
     * PhotoDeleteConfirm reads the photo and activity from this helper when delete is confirmed.
     */
    final PhotoDetailActions photoHelper;

    @Override
    public final Observable<OperationModel> execute(KwaiOperator operator) {
        // A new confirm consumer is created per execute, bound to this operation and the operator;
        // the dialog appears only once something subscribes.
        Observable<OperationModel> observable = Observable.just(operator.getModel()).doOnNext(new PhotoDeleteConfirm<OperationModel>(this, operator));
        return observable;
    }

    @Override
    public final int getIconResId() {
        return this.iconResId;
    }

    @Override
    public final int getTextResId() {
        return this.textResId;
    }

    @Override
    public final ShareOperationType getKwaiOp() {
        return ShareOperationType.PHOTO_DELETE;
    }

    // Only offered for the user's own photos opened from their profile.
    @Override
    public final boolean available(OperationModel operationModel) {
        PhotoDetailActions photoHelper = this.photoHelper;
        // getPhoto must return non-null here, because isMinePhoto is called on it directly.
        Photo photo = photoHelper.getPhoto();
        return photo.isMinePhoto() && photoHelper.activity instanceof MyProfileVideoPlayActivity;
    }

    private PhotoDelete(PhotoDetailActions photoHelper) {
        // Mask 6 sets both bits, so the icon and text are share_btn_delete and delete.
        this(photoHelper, 0, 0, 6);
    }

    private PhotoDelete(PhotoDetailActions photoHelper, int iconResId) {
        // Mask 4 replaces only the text, so the given icon is kept.
        this(photoHelper, iconResId, 0, 4);
    }

    private PhotoDelete(PhotoDetailActions photoHelper, int iconResId, int textResId) {
        // The only constructor that assigns fields; the others pass through the mask constructor.
        this.photoHelper = photoHelper;
        this.iconResId = iconResId;
        this.textResId = textResId;
    }

    // Bit 2 of defaultsMask selects the default icon, bit 4 the default text.
    public PhotoDelete(PhotoDetailActions photoHelper, int iconResId, int textResId, int defaultsMask) {
        // These bits differ from CopyLink's 1 and 2. For example, mask 2 here picks the default
        // icon, and only 4 picks the default text.
        this(photoHelper, (defaultsMask & 2) != 0 ? R.drawable.share_btn_delete : iconResId,
                (defaultsMask & 4) != 0 ? R.string.delete : textResId);
    }
}
