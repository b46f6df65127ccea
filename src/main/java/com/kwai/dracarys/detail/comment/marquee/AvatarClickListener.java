/*
 * Handles a tap on a comment author's avatar in the marquee. It first routes the tap, then logs an
 * analytics event. Local comments open the author's profile directly; other comments are pushed
 * onto the presenter's detailEvents subject as a CommentHolder. All state is read from the owning
 * CommentMarqueeAvatarPresenter at click time, so its injected comment and feedInfo must already
 * be bound.
 */
package com.kwai.dracarys.detail.comment.marquee;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.kwai.dracarys.analytics.ParamsBuilder;
import com.kwai.dracarys.detail.model.CommentHolder;
import com.kwai.dracarys.profile.helper.ProfileNavigator;
import com.kwai.dracarys.user.User;
import com.kwai.kanas.Kanas;

final class AvatarClickListener implements View.OnClickListener {

    private final CommentMarqueeAvatarPresenter presenter;
    private final User user;

    AvatarClickListener(CommentMarqueeAvatarPresenter presenter, User user) {
        this.presenter = presenter;
        this.user = user;
    }

    @Override
    public final void onClick(View v) {
        if (presenter.comment.local) {
            ProfileNavigator.openUserProfile(presenter.getActivity(), user);
        } else {
            presenter.detailEvents.onNext(new CommentHolder(presenter.comment));
        }

        final User commentAuthor = presenter.comment.getAuthor();
        // Logging needs all three authors. When any is missing, the navigation above has still
        // happened but no event is sent.
        if (commentAuthor == null || presenter.feedInfo == null || presenter.feedInfo.author == null) {
            return;
        }
        // TextUtils.equals treats two null ids as equal, so such a click is logged as the feed
        // author's.
        final boolean isAuthor = TextUtils.equals(commentAuthor.userId, presenter.feedInfo.author.userId);
        // Reply comments credit the parent comment's author; other comments fall back to the feed
        // author.
        final String voOwnerId = presenter.comment.getParent() != null && presenter.comment.getParent().getAuthor() != null
                ? presenter.comment.getParent().getAuthor().userId
                : presenter.feedInfo.author.userId;

        ParamsBuilder lp = new ParamsBuilder();
        // Only audience clicks carry packages. An author click sends CLICK_COMMENT_AUTHOR_HEAD
        // with nothing added to the builder.
        if (!isAuthor) {
            lp.putValue("comment_package", new ParamsBuilder.Builder()
                    .put("user_id", voOwnerId)
                    .put("comment_id", presenter.comment.getId())
                    .put("comment_content", presenter.comment.getContent())
                    .build())
                    .putValue("user_package", new ParamsBuilder.Builder()
                            .put("user_id", commentAuthor.userId)
                            .build());
        }

        Bundle bundle = lp.toBundle();
        Kanas.get().addTaskEvent(isAuthor ? "CLICK_COMMENT_AUTHOR_HEAD" : "CLICK_AUDIENCE_HEAD", bundle);
    }
}
