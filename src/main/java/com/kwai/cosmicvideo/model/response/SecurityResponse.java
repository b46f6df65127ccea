package com.kwai.cosmicvideo.model.response;

import com.google.gson.a.c;

import java.io.Serializable;

/**
 * The base for LoginResponse and UserResponse, which share these three token strings.
 */
public class SecurityResponse implements Serializable {
    private static final long serialVersionUID = -4007145039065185594L;

    @c(a = "ssecurity")
    public String mSSecurity;

    @c(a = "cosmic.api_st")
    public String mSecurityToken;

    @c(a = "passToken")
    public String mPassToken;
}
