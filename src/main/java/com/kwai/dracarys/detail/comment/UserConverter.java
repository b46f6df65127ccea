package com.kwai.dracarys.detail.comment;

import com.kwai.dracarys.user.User;
import com.kwai.middleware.comment.model.UserInfo;

/**
 * Converts between the app's users and the users of the comment server.
 */
public final class UserConverter {
  private UserConverter() {
  }

  public static UserInfo toUserInfo(User user) {
    UserInfo info = new UserInfo();
    info.userId = user.userId;
    info.nickname = user.name;
    info.gender = user.gender == null ? null : user.gender.identity();
    info.headUrls = user.avatars;
    return info;
  }

  public static User toUser(UserInfo info) {
    User user = new User(info.userId, info.nickname);
    user.gender = User.Gender.fromIdentity(info.gender);
    user.avatars = info.headUrls;
    return user;
  }

  /** The writer of the comment, or null when the comment names none. */
  public static User getCommentAuthor(CommentModel comment) {
    return comment.response.user == null ? null : toUser(comment.response.user);
  }
}
