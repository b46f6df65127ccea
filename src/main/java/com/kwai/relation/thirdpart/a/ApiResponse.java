/*
 * Serializable response holder; Gson maps the JSON keys ret, retcode, response and platform onto
 * its public fields.
 */
package com.kwai.relation.thirdpart.a;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class ApiResponse implements Serializable {
    @SerializedName("ret")
    public int mResult;

    @SerializedName("retcode")
    public int retCode;

    @SerializedName("response")
    public String response;

    @SerializedName("platform")
    public String platform;
}
