/*
 * Response carrying the single upload token string read from uploadToken.
 */
package com.kwai.cosmicvideo.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UploadTokenResponse implements Serializable {

    private static final long serialVersionUID = 7419066931240387183L;

    @SerializedName("uploadToken")
    public String mUploadToken;
}
