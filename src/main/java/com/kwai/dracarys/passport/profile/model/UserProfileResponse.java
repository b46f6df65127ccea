package com.kwai.dracarys.passport.profile.model;

import com.google.gson.annotations.SerializedName;

/** The answer of the passport's profile/get and profile/set. */
public class UserProfileResponse {
    @SerializedName("userInfo")
    public UserProfile profile;
}
