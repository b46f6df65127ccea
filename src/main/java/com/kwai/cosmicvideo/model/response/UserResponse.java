/*
 * Response combining the inherited SecurityResponse tokens with the user profile read from
 * userInfo.
 */
package com.kwai.cosmicvideo.model.response;

import com.google.gson.annotations.SerializedName;
import com.kwai.cosmicvideo.model.User;

public class UserResponse extends SecurityResponse {

    private static final long serialVersionUID = -1502817841398275001L;

    @SerializedName("userInfo")
    public User mUser;
}
