package com.kwai.cosmicvideo.model.response;

import com.google.gson.a.c;
import com.kwai.cosmicvideo.model.User;

/**
 * mUserId and mEUserId sit here as well because those fields on User are transient.
 */
public class LoginResponse extends SecurityResponse {
    private static final long serialVersionUID = 6526464551509304185L;

    @c(a = "userId")
    public long mUserId;

    @c(a = "eUserId")
    public String mEUserId;

    @c(a = "userInfo")
    public User mUser;

}
