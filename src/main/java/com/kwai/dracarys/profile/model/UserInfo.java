/*
 * Profile payload pairing a User with its UserCount; Gson fills it from the userInfo and userCount
 * keys, and it can be passed as Serializable or through Parceler.
 */
package com.kwai.dracarys.profile.model;

import com.google.gson.annotations.SerializedName;
import com.kwai.dracarys.user.User;

import java.io.Serializable;

import org.parceler.Parcel;

/**
 * user的信息
 */

@Parcel
public class UserInfo implements Serializable{
  private static final long serialVersionUID = 2675044377234176235L;
  @SerializedName("userInfo")
  public User mUser;

  @SerializedName("userCount")
  public UserCount mUserCount;

  public UserInfo() {

  }
}
