/*
 * Holds a photo's id, caption, video info and author id, parsed from JSON by Gson and parcelled
 * through Photo$$Parcelable. Its identity is the photoId: equals, hashCode and getBizId all use
 * it. sync copies nothing.
 */
package com.kwai.dracarys.data.video.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.kwai.dracarys.KwaiApp;
import com.smile.gifmaker.mvps.utils.sync.SyncableModel;
import com.velbeno.utility.StringUtils;

import java.io.Serializable;

import org.parceler.Parcel;

/**
 * 视频
 */
@Parcel
public class Photo extends SyncableModel<Photo> implements Serializable {
    private static final long serialVersionUID = -2787051863042805588L;
    @SerializedName("photoId")
    public String photoId;

    @SerializedName("caption")
    public String caption;

    @SerializedName("video")
    public PhotoVideoInfo video;

    /**
     * 作者 ID
     */
    @SerializedName("authorId")
    public String authorId;

    @Override
    public String getBizId() {
        return photoId;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof Photo) {
            Photo comp = (Photo) obj;
            return TextUtils.equals(photoId, comp.photoId);
        }

        return false;
    }

    @Override
    public int hashCode() {
        return photoId.hashCode();
    }

    @Override
    public void sync(@NonNull Photo other) {
    }

    /**
     * Returns false for a signed-out user; otherwise returns whether the signed-in user's id
     * equals authorId.
     */
    public boolean isMinePhoto() {
        if (!KwaiApp.currentUser.isLogin()) {
            return false;
        }

        return StringUtils.equals(KwaiApp.currentUser.userId, authorId);
    }

    /**
     * Both download checks return true for every photo.
     */
    public boolean canDownload() {
        return true;
    }

    public boolean isAllowPhotoDownload() {
        return true;
    }
}
