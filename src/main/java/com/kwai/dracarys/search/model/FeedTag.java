/*
 * A feed tag made of an id and a name. Gson reads it from JSON through the serialized names, and
 * Android passes it between components as a Parcelable.
 */
package com.kwai.dracarys.search.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Class of feed tag info.
 */
public class FeedTag implements Parcelable {

    public static final Creator<FeedTag> CREATOR = new Creator<FeedTag>() {
        @Override
        public FeedTag createFromParcel(Parcel in) {
            // Reads the id and then the name, the same order writeToParcel uses; changing one
            // order without the other mixes up the fields.
            return new FeedTag(in.readInt(), in.readString());
        }

        @Override
        public FeedTag[] newArray(int size) {
            return newTagArray(size);
        }
    };

    @SerializedName("tagId")
    public int tagId;

    @SerializedName("tagName")
    public String tagName;

    private FeedTag(int tagId, String tagName) {
        this.tagId = tagId;
        this.tagName = tagName;
    }

    /**
     * Leaves tagId at 0 and tagName null until they are filled in, for example by Gson.
     */
    public FeedTag() {
    }

    private static FeedTag createTag() {
        return new FeedTag();
    }

    private static FeedTag[] newTagArray(int size) {
        return new FeedTag[size];
    }

   @Override
   public int describeContents() {
      return 0;
   }


   @Override
   public void writeToParcel(Parcel dest, int flags) {
       dest.writeInt(tagId);
       dest.writeString(tagName);
   }
}
