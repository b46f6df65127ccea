package com.kwai.middleware.comment.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of comments (or of the replies under one comment); pcursor is the next page, "no_more"
 * when there is none.
 */
public class CommentListResponse {
    @SerializedName("comments")
    public List<ReplyCommentInfo> comments;

    @SerializedName("pcursor")
    public String pcursor;

    @SerializedName("commentCount")
    public int commentCount;
}
