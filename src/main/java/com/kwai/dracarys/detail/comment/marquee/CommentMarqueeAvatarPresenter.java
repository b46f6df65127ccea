/*
 * Shows a comment author's avatar in the feed's comment marquee and reacts to taps on it. onBind
 * loads the author's avatars into the bound image view and installs a click listener built from
 * this presenter and that user. onAvatarClick either opens the profile for a local comment or
 * pushes a CommentHolder into detailEvents. It then logs a Kanas task event whose name and payload
 * depend on whether the commenter is the feed's own author. comment must be set before onBind
 * runs, and mAvatarView is filled by the view binding.
 */
package com.kwai.dracarys.detail.comment.marquee;

import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.detail.comment.CommentModel;
import com.kwai.dracarys.detail.model.CommentHolder;
import com.kwai.dracarys.profile.helper.ProfileNavigator;
import com.kwai.dracarys.user.User;
import com.kwai.dracarys.analytics.ParamsBuilder;
import com.kwai.dracarys.image.PlaceholderBinder;
import com.kwai.kanas.Kanas;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.velbeno.gifshow.image.KwaiImageView;

/**
 * 信息流上的某条评论的头像
 */
public class CommentMarqueeAvatarPresenter extends PresenterBase {

    @BindView(R.id.avatar)
    KwaiImageView mAvatarView;

    /**
     * Comment whose author is shown and logged; onBind reads its author directly.
     */
    CommentModel comment;

    /**
     * Feed the comment belongs to; its author decides which event name is logged, and a null feed
     * or feed author skips logging entirely.
     */
    FeedInfo feedInfo;

    /**
     * Stream that non-local avatar taps are pushed into as CommentHolder events.
     */
    io.reactivex.subjects.PublishSubject<CommentHolder> detailEvents;

    @Override
    protected void onBind() {
        final User user = comment.getAuthor();

        // Drops any foreground drawable left on the view before the new avatar is loaded.
        mAvatarView.setForegroundDrawable(null);
        PlaceholderBinder.setImageWithPlaceholder(mAvatarView, user.avatars, false);

        mAvatarView.setOnClickListener(new AvatarClickListener(this, user));
    }

    /**
     * Navigation or event emission always happens; only the logging below is guarded by the null
     * checks.
     */
    private void onAvatarClick(User user) {
        // 本地评论直接打开个人页，否则通知播放页
        if (comment.local) {
            ProfileNavigator.openUserProfile(getActivity(), user);
        } else {
            detailEvents.onNext(new CommentHolder(comment));
        }

        User author = comment.getAuthor();
        if (author != null && feedInfo != null && feedInfo.author != null) {
            // True when the commenter is the feed's own author; TextUtils.equals also treats two
            // null ids as equal.
            boolean isAuthor = TextUtils.equals(author.userId, feedInfo.author.userId);

            // 找到回复的那条评论的userID，没找到就认为是回复作者的
            String userId;
            // Example: a top-level comment has no parent, so the reply target becomes the feed
            // author's id; a reply uses its parent comment's author id.
            if (comment.getParent() == null || comment.getParent().getAuthor() == null) {
                userId = feedInfo.author.userId;
            } else {
                userId = comment.getParent().getAuthor().userId;
            }

            ParamsBuilder builder = new ParamsBuilder();
            if (!isAuthor) {    // only add comment and user info when is audience
                ParamsBuilder.MapValue commentInfo = new ParamsBuilder.Builder()
                        .put("user_id", userId)
                        .put("comment_id", comment.getId())
                        .put("comment_content", comment.getContent())
                        .build();
                builder.putValue("comment_package", commentInfo);

                ParamsBuilder.MapValue userInfo = new ParamsBuilder.Builder()
                        .put("user_id", author.userId)
                        .build();
                builder.putValue("user_package", userInfo);
            }

            // Author clicks send a bundle built with no packages under CLICK_COMMENT_AUTHOR_HEAD;
            // audience clicks send both packages under CLICK_AUDIENCE_HEAD.
            Bundle params = builder.toBundle();
            Kanas.get().addTaskEvent(isAuthor ? "CLICK_COMMENT_AUTHOR_HEAD" : "CLICK_AUDIENCE_HEAD", params);
        }
    }

    /**
     * Repeats the logging half of onAvatarClick with the same guard, reply-target fallback and
     * event names, but neither navigates nor emits an event, so payload changes must be made in
     * both places.
     */
    private void reportAuthorHeadClick() {
        User author = comment.getAuthor();
        if (author != null && feedInfo != null && feedInfo.author != null) {
            boolean isAuthor = TextUtils.equals(author.userId, feedInfo.author.userId);

            // 找到回复的那条评论的userID，没找到就认为是回复作者的
            String userId;
            if (comment.getParent() == null || comment.getParent().getAuthor() == null) {
                userId = feedInfo.author.userId;
            } else {
                userId = comment.getParent().getAuthor().userId;
            }

            ParamsBuilder builder = new ParamsBuilder();
            if (!isAuthor) {    // only add comment and user info when is audience
                ParamsBuilder.MapValue commentInfo = new ParamsBuilder.Builder()
                        .put("user_id", userId)
                        .put("comment_id", comment.getId())
                        .put("comment_content", comment.getContent())
                        .build();
                builder.putValue("comment_package", commentInfo);

                ParamsBuilder.MapValue userInfo = new ParamsBuilder.Builder()
                        .put("user_id", author.userId)
                        .build();
                builder.putValue("user_package", userInfo);
            }

            Bundle params = builder.toBundle();
            Kanas.get().addTaskEvent(isAuthor ? "CLICK_COMMENT_AUTHOR_HEAD" : "CLICK_AUDIENCE_HEAD", params);
        }
    }
}
