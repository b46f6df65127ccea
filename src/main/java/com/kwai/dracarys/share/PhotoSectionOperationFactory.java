/*
 * Chooses the share-panel operations for the photo held by a PhotoDetailActions. buildOperations
 * reads the photo on each call and returns one of three fixed lists. An owned photo gets download,
 * delete and copy link. Another user's photo gets report, download and copy link, and the dislike
 * entry is put third when isFromHome is true.
 */
package com.kwai.dracarys.share;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.data.video.model.Photo;
import com.kwai.dracarys.detail.PhotoDetailActions;
import com.kwai.dracarys.share.operation.CopyLink;
import com.kwai.dracarys.share.operation.PhotoDelete;
import com.kwai.dracarys.share.operation.PhotoDownload;
import com.kwai.dracarys.share.operation.PhotoInform;
import com.kwai.dracarys.share.operation.PhotoReduce;
import com.velbeno.gifshow.share.OperationModel;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class PhotoSectionOperationFactory extends OperationFactoryAdapter {
    private final PhotoDetailActions photoHelper;

    public PhotoSectionOperationFactory(PhotoDetailActions photoHelper) {
        super(null);
        this.photoHelper = photoHelper;
    }

    @Override // com.kwai.dracarys.share.OperationFactoryAdapter
    public final List<Operation> buildOperations(OperationModel model) {
        // getPhoto must not return null here, because isMinePhoto is called on it directly.
        Photo photo = this.photoHelper.getPhoto();
        boolean minePhoto = photo.isMinePhoto();
        if (minePhoto) {
            // The model argument is never read, so the list depends only on ownership and, for
            // other users' photos, on isFromHome.
            return CollectionsKt.listOf(new PhotoDownload(this.photoHelper, (byte) 0), new PhotoDelete(this.photoHelper, R.drawable.share_btn_delete, 0, 4), new CopyLink(R.drawable.share_btn_copylink, 0, 2));
        }
        // Other users' photos: report and download, plus "dislike" when opened from home
        if (this.photoHelper.isFromHome()) {
            return CollectionsKt.listOf(new PhotoInform(this.photoHelper, R.drawable.share_btn_report, 0, 4), new PhotoDownload(this.photoHelper, (byte) 0), new PhotoReduce(this.photoHelper, R.drawable.share_btn_dislike, 0, 4), new CopyLink(R.drawable.share_btn_copylink, 0, 2));
        }
        return CollectionsKt.listOf(new PhotoInform(this.photoHelper, R.drawable.share_btn_report, 0, 4), new PhotoDownload(this.photoHelper, (byte) 0), new CopyLink(R.drawable.share_btn_copylink, 0, 2));
    }
}
