/*
 * Gson-mapped, serializable HTTP response details: content encoding, content type, numeric status
 * and a header map, bound to header-style JSON keys, and restricted to the library group.
 */
package com.kwai.yoda.config;

import android.support.annotation.RestrictTo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class ResourceResponse implements Serializable {
    private static final long serialVersionUID = -1577890956897677260L;

    @SerializedName("Content-Encoding")
    public String contentEncoding;

    @SerializedName("Content-Type")
    public String contentType;

    @SerializedName("Status")
    public int statusCode;

    @SerializedName("headers")
    public Map<String, String> responseHeaders;
}
