/*
 * Feed entry holding just a cover string, read by Gson and parcelable.
 */
package com.kwai.dracarys.search.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class FeedInfo {
    @SerializedName("cover")
    public String cover;
}
