/*
 * Base response holding the three security token strings. The annotation maps the dotted JSON key
 * cosmic.api_st as a literal name.
 */
package com.kwai.cosmicvideo.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SecurityResponse implements Serializable {
    private static final long serialVersionUID = -4007145039065185594L;

    @SerializedName("ssecurity")
    public String mSSecurity;

    @SerializedName("cosmic.api_st")
    public String mSecurityToken;

    @SerializedName("passToken")
    public String mPassToken;
}
