package com.kwai.dracarys.publish;

import com.google.gson.annotations.SerializedName;

/**
 * The answer to a publish: the id of the new photo.
 */
public class PublishResponse {
  @SerializedName("photoId")
  public String photoId;
}
