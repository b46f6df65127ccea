package com.kwai.middleware.comment.model;

/**
 * A reply to another comment.
 */
public class ReplyCommentInfo extends CommentInfo {
    private static final long serialVersionUID = 1L;
}
