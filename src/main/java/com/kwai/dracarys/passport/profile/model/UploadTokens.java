package com.kwai.dracarys.passport.profile.model;

import com.google.gson.annotations.SerializedName;

/**
 * The token an upload is made with.
 */
public class UploadTokens {
  @SerializedName("uploadToken")
  public String uploadToken;
}
