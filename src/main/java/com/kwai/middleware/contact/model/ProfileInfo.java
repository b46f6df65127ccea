/*
 * Gson model of a contact's profile. Each field is filled from the JSON key named in its
 * @SerializedName.
 */
package com.kwai.middleware.contact.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A contact's public profile as the relation API sends it.
 */
public class ProfileInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("name")
    public String name;
    @SerializedName("avatarUrls")
    public List<String> avatarUrls;
    @SerializedName("birthday")
    public String birthday;
    /**
     * Gender is a number here, while the comment user's gender is a string. When the key is
     * absent, the field keeps the int default 0.
     */
    @SerializedName("gender")
    public int gender;
    @SerializedName("introduction")
    public String introduction;
    @SerializedName("constellation")
    public String constellation;
    @SerializedName("locale")
    public String locale;
}
