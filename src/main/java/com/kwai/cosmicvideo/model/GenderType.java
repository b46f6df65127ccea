package com.kwai.cosmicvideo.model;

/** A user's gender as the profile paths write it ("M", "F", "U"). */
public enum GenderType {
    MALE("M"),
    FEMALE("F"),
    UNKNOWN("U");

    public final String mValue;

    GenderType(String value) {
        mValue = value;
    }

    public static GenderType of(String value) {
        for (GenderType type : values()) {
            if (type.mValue.equals(value)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
