/*
 * Shows the author tag on a comment row only when the comment's author has the same userId as the
 * feed's author; otherwise it hides the tag with GONE, so the tag takes no space.
 */
package com.kwai.dracarys.detail.comment.presenter;

import android.view.View;

import butterknife.BindView;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.detail.comment.CommentModel;
import com.smile.gifmaker.mvps.presenter.PresenterBase;

public class CommentAuthorIconPresenter extends PresenterBase {

    @BindView(R.id.comment_author_tag)
    View mThanosAuthorIcon;

    CommentModel commentData;

    FeedInfo feedInfo;

    @Override
    protected final void onBind() {
        // A null comment author, author userId or feed author leads to GONE; feedInfo itself must
        // be non-null.
        if (commentData.getAuthor() != null && commentData.getAuthor().userId != null
                && feedInfo.author != null
                && commentData.getAuthor().userId.equals(feedInfo.author.userId)) {
            mThanosAuthorIcon.setVisibility(View.VISIBLE);
        } else {
            mThanosAuthorIcon.setVisibility(View.GONE);
        }
    }

}
