/*
 * Sends a follow request for the feed held by a CommentFollowPresenter and updates the comment
 * author's follow flag from the result.
 */
package com.kwai.dracarys.detail.comment.presenter;

import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.profile.helper.BaseFollowListener;
import com.kwai.dracarys.profile.helper.FollowRequestHelper;

final class FollowRunnable implements Runnable {
    private final CommentFollowPresenter presenter;

    @Override
    public final void run() {
        CommentFollowPresenter commentFollowPresenter = this.presenter;
        // feedInfo is read when run executes, so it is whatever the injector has bound by then,
        // which is null if the source had none.
        FeedInfo feedInfo = commentFollowPresenter.feedInfo;
        // On success only isFollowing is set. On failure the follow view and text are also
        // deselected and the flag is set back to false.
        BaseFollowListener followListener = new BaseFollowListener() {
            public final void onFollowSuccess() {
                commentFollowPresenter.commentData.user.isFollowing = true;
            }

            public final void onFollowFail() {
                commentFollowPresenter.mFollowView.setSelected(false);
                commentFollowPresenter.mFollowText.setSelected(false);
                commentFollowPresenter.commentData.user.isFollowing = false;
            }
        };
        FollowRequestHelper.followUser(feedInfo, 5, followListener);
    }

    FollowRunnable(CommentFollowPresenter commentFollowPresenter) {
        this.presenter = commentFollowPresenter;
    }
}
