/*
 * Holds whether the photo is picked and liked, parsed by Gson and parcelled by Parceler. sync
 * copies only liked from the other instance, leaving picked alone, and calls notifyChanged only
 * when liked actually differs.
 */
package com.kwai.dracarys.data.video.model;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.smile.gifmaker.mvps.utils.sync.SyncableModel;

import java.io.Serializable;

import org.parceler.Parcel;

/**
 * 视频关系
 */
@Parcel
public class PhotoRelation extends SyncableModel<PhotoRelation> implements Serializable {
    private static final long serialVersionUID = -4403541851367231973L;

    @SerializedName("picked")
    public boolean picked;

    @SerializedName("liked")
    public boolean liked;

    @Override
    public void sync(@NonNull PhotoRelation other) {
        // For example, with liked false here and true on other, liked becomes true and one
        // notification fires.
        boolean changed = false;
        if (this.liked != other.liked) {

            this.liked = other.liked;
            changed = true;
        }
        if (changed) {
            notifyChanged();
        }
    }
}
