/*
 * An inbox message as Gson reads it, with the type-specific data kept as a raw map in body.
 * parsePayload turns that map into a typed payload class chosen by type and caches the result. The
 * list presenter also creates instances itself as separator markers, giving them TYPE_MARKER and
 * display text.
 */
package com.kwai.dracarys.message.inbox;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.kwai.dracarys.data.video.model.Photo;
import com.kwai.dracarys.user.User;

import java.util.Map;

public class MessageItem {
    /**
     * Cached result of parsePayload; it stays null until a body of a handled type has been parsed.
     */
    private Object payload;

    @SerializedName("id")
    public long id;
    @SerializedName("type")
    public int type;
    @SerializedName("timestamp")
    public long timestamp;
    @SerializedName("read")
    public boolean read;
    @SerializedName("body")
    public Map body;

    /**
     * Display text, which the list presenter sets on the separator markers it creates.
     */
    public CharSequence text;

    /**
     * Extends PhotoPayload, so a comment payload also carries user, author and photo.
     */
    public static class CommentPayload extends PhotoPayload {
        @SerializedName("commentId")
        public long commentId;
        @SerializedName("commentContent")
        public String commentContent;
    }

    public static class PhotoPayload {
        @SerializedName("user")
        public User user;
        @SerializedName("author")
        public User author;
        @SerializedName("photo")
        public Photo photo;
    }

    public static class FollowPayload {
        @SerializedName("user")
        public User user;
        @SerializedName("targetUser")
        public User targetUser;
        @SerializedName("relation")
        public int relation;
    }

    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_LIKE = 1;
    public static final int TYPE_FOLLOW = 2;
    public static final int TYPE_PICK = 3;
    public static final int TYPE_COMMENT = 4;
    public static final int TYPE_TAKE_PHOTO = 5;
    public static final int TYPE_SYSTEM_NOTICE = 10000008;
    public static final int TYPE_SYSTEM_ALERT = 10000009;
    public static final int TYPE_SYSTEM_TIP = 10000010;
    public static final int TYPE_MARKER = 10000011;
    public static final int TYPE_SYSTEM_NOTE = 10000012;

    public static final int TYPE_SYSTEM_BANNER = 10002;

    public static final int TYPE_HEADER = 10;

    public final Object parsePayload() {
        // Parses at most once: a cached payload is returned as is, and a null body gives null.
        if (payload == null && body != null) {
            Gson gson = new Gson();

            // Round-trips the map through JSON text so Gson can bind it to a typed class.
            final String json = gson.toJson(body);

            // Example: type 4 (TYPE_COMMENT) yields a CommentPayload. Types with no case, such as
            // markers or system types, leave payload null, so the parse is attempted again on each
            // call.
            switch (type) {
                case TYPE_FOLLOW:
                    payload = gson.fromJson(json, FollowPayload.class);
                    break;

                case TYPE_LIKE:
                case TYPE_PICK:
                case TYPE_TAKE_PHOTO:
                    payload = gson.fromJson(json, PhotoPayload.class);
                    break;

                case TYPE_COMMENT:
                    payload = gson.fromJson(json, CommentPayload.class);
                    break;
            }
        }
        return payload;
    }
}
