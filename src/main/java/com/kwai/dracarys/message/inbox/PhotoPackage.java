/*
 * Gson-serialized photo identity for analytics. reportShown fills vertical with the item's list
 * index and horizontal with "0", then embeds the JSON as photo_package.
 */
package com.kwai.dracarys.message.inbox;

import com.google.gson.annotations.SerializedName;

public final class PhotoPackage {
    @SerializedName("photo_id")
    public String photoId;
    @SerializedName("author_id")
    public String authorId;
    @SerializedName("vertical")
    public String vertical;
    @SerializedName("horizontal")
    public String horizontal;

    public PhotoPackage(String photoId, String authorId, String vertical, String horizontal) {
        this.photoId = photoId;
        this.authorId = authorId;
        this.vertical = vertical;
        this.horizontal = horizontal;
    }
}
