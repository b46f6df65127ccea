/*
 * Immutable wrapper that carries one CommentModel in a public final field.
 */
package com.kwai.dracarys.detail.model;

import com.kwai.dracarys.detail.comment.CommentModel;

public final class CommentHolder {
  public final CommentModel commentList;

  public CommentHolder(CommentModel commentList) {
    this.commentList = commentList;
  }
}
