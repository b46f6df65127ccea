/*
 * Gson model of a comment that answers another one; it adds the id of the answered comment and
 * that comment's author.
 */
package com.kwai.middleware.comment.model;

import com.google.gson.annotations.SerializedName;

/**
 * A reply to another comment.
 */
public class ReplyCommentInfo extends CommentInfo {
  private static final long serialVersionUID = 1L;

  @SerializedName("replyToCommentId")
  public String replyToCommentId;

  @SerializedName("replyToUser")
  public UserInfo replyToUser;
}
