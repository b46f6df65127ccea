package com.kwai.dracarys.passport.profile.model;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.model.CDNUrl;

import java.util.List;

/** A user's profile as the passport server keeps it. */
public class UserProfile {
    @SerializedName("userId")
    public String userId;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("gender")
    public String gender;
    @SerializedName("introduction")
    public String introduction;
    @SerializedName("headUrls")
    public List<CDNUrl> headUrls;

    public List<CDNUrl> getAvatars() {
        return headUrls;
    }

    public List<CDNUrl> getAvatarUrl() {
        return headUrls;
    }
}
