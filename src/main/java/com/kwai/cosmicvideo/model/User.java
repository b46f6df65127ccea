/*
 * Serializable user profile read from server keys. It is built either by the full constructor or
 * by the no-argument constructor followed by chained setters, each returning this. Getters read
 * fields directly, except that getGender decodes mGender through GenderType.of and getUserStatus
 * supplies a default.
 */
package com.kwai.cosmicvideo.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class User implements Serializable {

    private static final long serialVersionUID = -1739083751551739517L;

    /**
     * Transient, like mEUserId below: Java serialization of a User drops both ids, so after
     * deserializing they read as 0 and null.
     */
    @SerializedName("userId")
    public transient long mUserId;

    @SerializedName("eUserId")
    public transient String mEUserId;

    @SerializedName("nickname")
    public String mNickName;

    @SerializedName("icon")
    public String mAvatar;

    @SerializedName("locale")
    public String mLocale;

    @SerializedName("gender")
    public String mGender;

    /**
     * Boxed, so an absent value stays null instead of 0; getUserStatus handles that case.
     */
    @SerializedName("userStatus")
    public Integer mUserStatus;

    /**
     * userStatus is autoboxed into mUserStatus, so an instance built here starts with a non-null
     * status.
     */
    public User(long userId, String eUserId, String nickName, String avatar, String locale, String
            gender, int userStatus) {
        mUserId = userId;
        mEUserId = eUserId;
        mNickName = nickName;
        mAvatar = avatar;
        mLocale = locale;
        mGender = gender;
        mUserStatus = userStatus;
    }

    public User() {
    }

    public User setUserId(long userId) {
        mUserId = userId;
        return this;
    }

    public User setEUserId(String EUserId) {
        mEUserId = EUserId;
        return this;
    }

    public User setNickName(String nickName) {
        mNickName = nickName;
        return this;
    }

    public User setAvatar(String avatar) {
        mAvatar = avatar;
        return this;
    }

    public User setLocale(String locale) {
        mLocale = locale;
        return this;
    }

    public User setGender(String gender) {
        mGender = gender;
        return this;
    }

    public User setUserStatus(int userStatus) {
        mUserStatus = userStatus;
        return this;
    }

    public GenderType getGender() {
        return GenderType.of(mGender);
    }

    public long getUserId() {
        return mUserId;
    }

    public String getNickName() {
        return mNickName;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public String getLocale() {
        return mLocale;
    }

    public int getUserStatus() {
        // A status that was never set reads as 2, not as null or 0.
        if (mUserStatus == null) {
            return 2;
        }
        return mUserStatus;
    }

    public String getEUserId() {
        return mEUserId;
    }

}
