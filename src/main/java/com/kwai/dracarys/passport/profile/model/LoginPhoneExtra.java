package com.kwai.dracarys.passport.profile.model;

import com.google.gson.annotations.SerializedName;
import com.kwai.middleware.login.model.UserProfile;
import com.kwai.dracarys.user.User;
import com.velbeno.gifshow.model.CDNUrl;

import java.util.List;

/**
 * The profile that comes with a login: the fields the signed-in user's record takes from it.
 */
public class LoginPhoneExtra extends UserProfile {
  private static final long serialVersionUID = 1L;

  @SerializedName("nickname")
  public String nickname;
  @SerializedName("gender")
  public String gender;
  @SerializedName("headUrls")
  public List<CDNUrl> headUrls;
  @SerializedName("birthday")
  public String birthday;
  @SerializedName("locale")
  public String locale;
  @SerializedName("introduction")
  public String introduction;
  @SerializedName("signature")
  public String signature;
  @SerializedName("constellation")
  public String constellation;

  public User.Gender getGender() {
    return User.Gender.fromIdentity(gender);
  }

  public List<CDNUrl> getHeadUrls() {
    return headUrls;
  }
}
