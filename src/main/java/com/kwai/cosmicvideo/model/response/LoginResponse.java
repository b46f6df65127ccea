/*
 * Login result: it inherits the security tokens from SecurityResponse and adds the numeric and
 * string user ids plus the user profile.
 */
package com.kwai.cosmicvideo.model.response;

import com.google.gson.annotations.SerializedName;
import com.kwai.cosmicvideo.model.User;

public class LoginResponse extends SecurityResponse {
    private static final long serialVersionUID = 6526464551509304185L;

    @SerializedName("userId")
    public long mUserId;

    @SerializedName("eUserId")
    public String mEUserId;

    @SerializedName("userInfo")
    public User mUser;

}
