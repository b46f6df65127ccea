/*
 * Plain data holder for a user's display info, filled by Gson through the serialized names and
 * parcelable through the Parcel annotation and BasicUserInfo$$Parcelable.
 */
package com.kwai.dracarys.search.model;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.model.CDNUrl;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class BasicUserInfo {
    @SerializedName("backgroundUrls")
    public List<CDNUrl> backgroundUrls;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("userId")
    public String userId;
    @SerializedName("url")
    public String url;
    @SerializedName("content")
    public String content;
}
