/*
 * Fills in and handles the row that expands a comment's hidden replies. The text depends on the
 * parent: when the parent is anonymous or replying it names the parent's child count, otherwise it
 * shows a generic phrase. A tap clears tailFlag on the parent, expands all of its sub-comments,
 * refreshes the adapter, publishes a ToggleOption on the shared commentEvents subject and logs an
 * expand_comment event. comment, adapter and commentEvents are read without null checks, so they
 * must be set before bind or click.
 */
package com.kwai.dracarys.detail.comment.presenter;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.analytics.ParamsBuilder;
import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.detail.comment.CommentListUtils;
import com.kwai.dracarys.detail.comment.CommentModel;
import com.kwai.dracarys.detail.comment.adapter.CommentAdapter;
import com.kwai.dracarys.detail.model.ToggleOption;
import com.kwai.dracarys.user.User;
import com.kwai.kanas.Kanas;
import com.smile.gifmaker.mvps.presenter.PresenterBase;

public class CommentHotSubCountPresenter extends PresenterBase {
    @BindView(R.id.sub_comment_more)
    TextView mMoreTextView;
    CommentModel comment;
    CommentAdapter adapter;
    FeedInfo feedInfo;
    io.reactivex.subjects.PublishSubject<ToggleOption> commentEvents;

    @Override
    protected final void onBind() {
        CommentModel parentComment = comment.getParent();
        // Without a parent the row text is left as it was.
        if (parentComment == null) {
            return;
        }
        if (parentComment.anonymous || parentComment.replying) {
            int commentCount = parentComment.getChildCount();
            // A count of 1 picks the singular string and 3 the plural one; the count is passed as
            // the format argument to either.
            mMoreTextView.setText(getContext().getString(commentCount > 1 ? R.string.click_to_view_sub_comments : R.string.click_to_view_an_sub_comment, commentCount));
            return;
        }
        mMoreTextView.setText(R.string.click_to_view_more);
    }

    @OnClick({R.id.sub_comment_more})
    void openSubComment() {
        CommentModel parentComment = comment.getParent();
        if (parentComment != null) {
            parentComment.tailFlag = false;
            refreshComment(parentComment);
            // Subscribers receive the parent id with a true flag only after the adapter has been
            // refreshed.
            this.commentEvents.onNext(new ToggleOption(true, parentComment.getId()));
        }
        // Runs even without a parent, but in that case it logs nothing.
        trackExpandComment();
    }

    private void refreshComment(CommentModel parentComment) {
        CommentListUtils.showAllSubComments(parentComment);
        this.adapter.update();
        this.adapter.notifyDataSetChanged();
    }

    private void trackExpandComment() {
        User parentAuthor;
        CommentModel parentComment = this.comment.getParent();
        User author = null;
        if (parentComment == null) {
            parentAuthor = null;
        } else {
            parentAuthor = parentComment.getAuthor();
        }
        // Logged only when the parent's author and the feed's author are both known.
        if (parentAuthor != null && this.feedInfo != null && this.feedInfo.author != null) {
            if (!(parentComment.getParent() == null || parentComment.getParent().getAuthor() == null)) {
                author = parentComment.getParent().getAuthor();
            }
            // The owner is the grandparent comment's author when there is one, otherwise the
            // feed's author.
            String ownerId = author != null ? author.userId : this.feedInfo.author.userId;
            ParamsBuilder params = new ParamsBuilder();
            // object_id is always sent empty.
            params.putValue("comment_package", new ParamsBuilder.Builder().put("user_id", ownerId).put("comment_id", parentComment.getId()).put("comment_content", parentComment.getContent()).put("object_id", "").build()).putValue("user_package", new ParamsBuilder.Builder().put("user_id", parentAuthor.userId).build());
            Kanas.get().addTaskEvent("expand_comment", params.toBundle());
        }
    }
}
