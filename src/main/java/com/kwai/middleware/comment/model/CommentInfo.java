package com.kwai.middleware.comment.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One comment of a photo as the comment server sends it; a top-level comment brings its replies.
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

  /** The comment's like count (the comment list shows it as the comment's status). */
  @SerializedName("likedCount")
  public int status;

  @SerializedName("subComments")
  public List<ReplyCommentInfo> subComments;

  /** Cursor of the next page of replies; "no_more" when all are loaded. */
  @SerializedName("pcursor")
  public String cursor;
}
