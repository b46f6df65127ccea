package com.kwai.dracarys.passport.profile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;

/**
 * The phone number bound to the account.
 */
@Parcel
public class PhoneInfo implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("phone")
  public String phone;
}
