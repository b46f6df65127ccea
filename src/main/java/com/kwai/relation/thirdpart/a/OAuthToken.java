/*
 * Serializable token record filled by Gson from JSON keys, holding access and refresh tokens,
 * scope, open id, expiry, and an error code with message.
 */
package com.kwai.relation.thirdpart.a;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class OAuthToken implements Serializable {
    /**
     * A fixed serialVersionUID keeps Java-serialized instances readable while the class shape
     * stays compatible.
     */
    private static final long serialVersionUID = 7384717631492944657L;

    @SerializedName("scope")
    public String scope;

    @SerializedName("accessToken")
    public String accessToken;

    @SerializedName("openId")
    public String openId;

    @SerializedName("expiresIn")
    public long expiresIn;

    @SerializedName("refreshToken")
    public String refreshToken;

    @SerializedName("errcode")
    public long errcode;

    @SerializedName("error_msg")
    public String mErrMsg;
}
