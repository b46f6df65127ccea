/*
 * A user's pick, follow and fans counts, read from JSON by Gson and parceled through its public
 * fields.
 */
package com.kwai.dracarys.profile.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class UserCount {

  @SerializedName("pickedCount")
  public long mPickCount;
  @SerializedName("followCount")
  public long mFollowCount;
  @SerializedName("fansCount")
  public long mFansCount;

  public UserCount() {
  }
}
