/*
 * Handles a successful reply post. It clears the presenter's pending comment, gives the local
 * model its server id and the SENT type, and attaches it under the list's copy of its parent. It
 * then updates and redraws the adapter, posts a CommentPosition event and logs success.
 */
package com.kwai.dracarys.detail.comment;

import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.detail.comment.adapter.CommentAdapter;
import com.kwai.dracarys.detail.model.CommentPosition;
import com.kwai.middleware.comment.model.AddCommentResponse;
import com.velbeno.utility.StringUtils;

import org.greenrobot.eventbus.EventBus;

final class ReplyAddedConsumer implements io.reactivex.functions.Consumer {
  private final CommentPresenter presenter;
  private final CommentModel comment;

  @Override
  public final void accept(Object obj) {
    AddCommentResponse commentResponse = (AddCommentResponse) obj;
    CommentPresenter presenter = this.presenter;
    CommentModel comment = this.comment;
    // Clearing this marks that no comment is waiting for a server reply.
    presenter.sendingComment = null;
    // From here on the local model carries the server's id, which other code matches comments by.
    comment.setId(commentResponse.commentId);
    comment.setType(CommentModel.CommentType.SENT);
    if (comment.getParent() != null) {
      // Each list entry with the parent's id, other than the comment itself, becomes the comment's
      // parent, and the comment is added to the adapter.
      for (CommentModel commentModel :
              presenter.recyclerFragment.getAdapter().getList()) {
        if (StringUtils.equals(commentModel.getId(), comment.getParent().getId()) && commentModel
                != comment) {
          comment.setParent(commentModel);
          presenter.recyclerFragment.getAdapter().addItem(comment);
          presenter.refreshCommentAdapter();
        }
      }
    }
    ((CommentAdapter) presenter.recyclerFragment.getAdapter()).update();
    presenter.notifyDataSetChanged();
    EventBus eventBus = EventBus.getDefault();
    int hashCode = presenter.activity.hashCode();
    FeedInfo feedInfo = presenter.feedInfo;
    eventBus.post(
        new CommentPosition(
            hashCode,
            feedInfo, comment, comment.getParent() == null ?
            CommentPosition.CommentViewType.second :
            CommentPosition.CommentViewType.third));

    // Logged as a successful send of a new comment.
    presenter.logCommentDone(comment, true, true);
  }

  ReplyAddedConsumer(CommentPresenter presenter, CommentModel comment) {
    this.presenter = presenter;
    this.comment = comment;
  }
}
