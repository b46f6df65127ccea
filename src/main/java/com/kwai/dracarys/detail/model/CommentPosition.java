/*
 * Immutable record tying a CommentModel and its FeedInfo to an index and a total count, plus a
 * nested group of seven int constants valued 1 through 7.
 */
package com.kwai.dracarys.detail.model;

import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.detail.comment.CommentModel;

public final class CommentPosition {
  public static final class CommentViewType {
    public static final int first = 1;
    public static final int second = 2;
    public static final int third = 3;
    public static final int fourth = 4;
    public static final int fifth = 5;
    public static final int sixth = 6;
    public static final int seventh = 7;

    /**
     * The same seven constants are also held in this array so they can be handed out together.
     */
    private static final int[] allValues = {
        first, second, third, fourth, fifth, sixth, seventh
    };

    private CommentViewType() {}

    /**
     * Returns a clone, so whoever receives the array cannot change the shared allValues contents.
     */
    private static int[] copyValues() {
      return allValues.clone();
    }
  }

  public final int index;
  public final FeedInfo feedInfo;
  public final CommentModel commentList;
  public final int total;

  /**
   * No check relates index to total, and null feedInfo or commentList are stored as given.
   */
  public CommentPosition(int index, FeedInfo feedInfo, CommentModel commentList, int total) {
    this.index = index;
    this.feedInfo = feedInfo;
    this.commentList = commentList;
    this.total = total;
  }
}
