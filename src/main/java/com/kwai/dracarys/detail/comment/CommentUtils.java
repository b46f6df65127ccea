package com.kwai.dracarys.detail.comment;

import android.support.annotation.Nullable;

import com.kwai.dracarys.user.User;
import com.kwai.middleware.comment.model.UserInfo;

/**
 * Converts between the app's User and the comment service's UserInfo.
 */
public final class CommentUtils {
    private CommentUtils() {
    }

    @Nullable
    public static UserInfo toCommentUser(@Nullable User user) {
        if (user == null) {
            return null;
        }
        UserInfo info = new UserInfo();
        info.userId = user.userId;
        info.name = user.name;
        info.headUrls = user.avatars;
        info.relation = user.mRelation;
        return info;
    }

    @Nullable
    public static User toUser(@Nullable UserInfo info) {
        if (info == null) {
            return null;
        }
        User user = new User(info.userId, info.name);
        user.avatars = info.headUrls;
        user.mRelation = info.relation;
        return user;
    }

    /**
     * The author of the comment; null when the service sent none.
     */
    @Nullable
    public static User getCommentAuthor(CommentModel comment) {
        return toUser(comment.response.user);
    }
}
