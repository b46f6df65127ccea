package com.kwai.dracarys.detail.comment;

import com.kwai.dracarys.user.User;

/**
 * What a comment row can ask of the comment list: reply (open the editor), send, copy, delete,
 * report, the long-press menu and the author's profile.
 */
public interface CommentActionListener {
    void replyToComment(CommentModel comment, boolean forceSend);

    void sendComment(String content, CommentModel comment);

    void publishComment(CommentModel model);

    void copyComment(CommentModel model);

    void copyToClipboard(String text, CommentModel comment);

    void deleteComment(CommentModel comment);

    void onReportClicked(CommentModel comment);

    boolean onCommentLongClick(CommentModel comment);

    void removePendingComment();

    void openUserProfile(User user);
}
