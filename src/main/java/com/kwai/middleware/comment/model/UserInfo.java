/*
 * Gson model of the user shown with a comment: the user id, the nickname, the gender as a string
 * and the head image URLs as CDNUrl entries.
 */
package com.kwai.middleware.comment.model;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.model.CDNUrl;

import java.io.Serializable;
import java.util.List;

/**
 * The user shown with a comment.
 */
public class UserInfo implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("userId")
  public String userId;

  @SerializedName("nickname")
  public String nickname;

  @SerializedName("gender")
  public String gender;

  @SerializedName("headUrls")
  public List<CDNUrl> headUrls;
}
