package com.kwai.cosmicvideo.model.response;

import com.google.gson.a.c;
import com.kwai.cosmicvideo.model.User;

/**
 * Adds the user object to the inherited security tokens.
 */
public class UserResponse extends SecurityResponse {

    private static final long serialVersionUID = -1502817841398275001L;

    @c(a = "userInfo")
    public User mUser;
}
