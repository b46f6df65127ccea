/*
 * Holds a photo's liked, play and picked counts as longs, filled by Gson from the matching JSON
 * keys and parcelled by Parceler.
 */
package com.kwai.dracarys.data.video.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class PhotoCountInfo implements Serializable {
    @SerializedName("likedCount")
    public long likedCount;

    @SerializedName("playCount")
    public long playCount;

    @SerializedName("pickedCount")
    public long pickedCount;
}
