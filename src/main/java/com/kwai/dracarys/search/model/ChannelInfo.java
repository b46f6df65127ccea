/*
 * Channel description parsed by Gson and carried in Parcels; type tells channel kinds apart, and
 * isNormalVideo compares it with normal_video, returning false when type is null.
 */
package com.kwai.dracarys.search.model;

import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;
import org.parceler.Parcels;

@Parcel
public class ChannelInfo {

    public static final String CHANNEL_NORMAL_VIDEO = "normal_video";

    @SerializedName("feedTag")
    public int feedTag;
    @SerializedName("name")
    public String name;
    @SerializedName("id")
    public String id;
    @SerializedName("type")
    public String type; // normal_video

    public boolean isNormalVideo() {
        return CHANNEL_NORMAL_VIDEO.equals(type);
    }

    public String getChannelOriginId() {
        return id;
    }

    /**
     * Wraps this instance through Parceler so it can be placed in a Bundle or Intent.
     */
    public Parcelable parcelable() {
        return Parcels.wrap(ChannelInfo.class, this);
    }
}
