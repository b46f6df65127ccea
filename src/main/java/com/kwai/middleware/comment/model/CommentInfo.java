package com.kwai.middleware.comment.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One comment of the comment service. A reply carries the comment and the user it answers; a
 * top-level comment of a list page carries its replies in subComments, cursor is the page after
 * them ("no_more" or empty: none).
 */
public class CommentInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("commentId")
    public String commentId;

    @SerializedName("photoId")
    public String photoId;

    @SerializedName("content")
    public String content;

    @SerializedName("timestamp")
    public long timestamp;

    @SerializedName("user")
    public UserInfo user;

    @SerializedName("liked")
    public boolean liked;

    @SerializedName("likedCount")
    public long likedCount;

    @SerializedName("status")
    public int status;

    @SerializedName("replyToCommentId")
    public String replyToCommentId;

    @SerializedName("replyToUser")
    public UserInfo replyToUser;

    @SerializedName("subComments")
    public List<ReplyCommentInfo> subComments;

    @SerializedName("subCommentCount")
    public int subCommentCount;

    @SerializedName("subCommentCursor")
    public String cursor;
}
