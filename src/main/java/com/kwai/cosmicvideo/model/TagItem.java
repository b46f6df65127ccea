/*
 * Serializable tag entry whose equality and hash are keyed on the tag text alone.
 */
package com.kwai.cosmicvideo.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TagItem implements Serializable {

    private static final long serialVersionUID = 8844935300888653524L;

    @SerializedName("tag")
    public String mTag;

    @SerializedName("rich")
    public boolean mRich;

    @SerializedName("photoCount")
    public int mCount;

    @Override
    public boolean equals(Object o) {
        // Items with equal non-null tags are equal whatever their counts. If either tag is null,
        // identity comparison applies.
        return (o instanceof TagItem && mTag != null && ((TagItem) o).mTag != null) ? mTag.equals
                (((TagItem) o).mTag) : super.equals(o);
    }

    @Override
    public int hashCode() {
        // Matches equals by using the tag hash, or else the identity hash.
        return mTag != null ? mTag.hashCode() : super.hashCode();
    }
}
