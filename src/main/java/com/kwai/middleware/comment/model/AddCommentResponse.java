package com.kwai.middleware.comment.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of an added comment: its id and the comment as stored.
 */
public class AddCommentResponse {
    @SerializedName("commentId")
    public String commentId;

    @SerializedName("comment")
    public CommentInfo comment;
}
