package com.kwai.dracarys.passport.profile.model;

import com.google.gson.annotations.SerializedName;

/** The answer of api/v1/upload/tokens: one token for one upload. */
public class UploadTokens {
    @SerializedName("uploadToken")
    public String uploadToken;
}
