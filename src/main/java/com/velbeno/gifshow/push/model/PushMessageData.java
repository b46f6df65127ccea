/*
 * Gson model of one push message: each field takes the JSON key named in its annotation.
 */
package com.velbeno.gifshow.push.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One push message as the push server and the vendor services deliver it.
 */
public class PushMessageData implements Serializable {
  @SerializedName("id")
  public String mPushId;
  @SerializedName("title")
  public String mTitle;
  @SerializedName("body")
  public String mBody;
  @SerializedName("uri")
  public String mUri;
  @SerializedName("server_key")
  public String mServerKey;
  /**
   * A nested object with its own title and body beside the top-level ones. Gson leaves it null
   * when the JSON has no content key.
   */
  @SerializedName("content")
  public Content mPushContent;

  public static class Content implements Serializable {
    @SerializedName("title")
    public String mTitle;
    @SerializedName("body")
    public String mBody;
  }
}
