/*
 * Gson-mapped serializable author: name, title and an array of avatar image URLs, each read from
 * the JSON key in its annotation.
 */
package com.velbeno.gifshow.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

 public final class Author implements Serializable {

  private static final long serialVersionUID = 7772596727877909601L;

  /**
   * 用户名
   */
  @SerializedName("name")
  public String mName;

  /**
   * 描述
   */
  @SerializedName("title")
  public String mTitle;

  /**
   * 头像
   */
  @SerializedName("imageUrls")
  public CDNUrl[] imageUrls;
}
