/*
 * Handles the server's reply to a comment delete. On success it removes the comment and any
 * same-id copies from the list adapter, detaches it from its parent, refreshes the list and posts
 * a CommentPosition event. The progress dialog is dismissed in both outcomes, and the result is
 * logged afterwards.
 */
package com.kwai.dracarys.detail.comment;

import com.kwai.dracarys.detail.model.CommentPosition;
import com.velbeno.gifshow.loading.ProgressDialog;
import com.velbeno.utility.StringUtils;

import org.greenrobot.eventbus.EventBus;

final class DeleteResultConsumer implements io.reactivex.functions.Consumer {
  private final CommentPresenter presenter;
  private final CommentModel comment;
  private final ProgressDialog runner;

  @Override
  public final void accept(Object obj) {
    Integer num = (Integer) obj;
    CommentPresenter presenter = this.presenter;
    CommentModel nextCommentModel = this.comment;
    ProgressDialog runnableDialog = this.runner;
    // A result of 1 means the delete succeeded; any other value only dismisses the dialog.
    if (num.intValue() == 1) {
      presenter.recyclerFragment.getAdapter().removeItem((nextCommentModel));
      // Removes other instances that share the deleted comment's id. The i-- keeps the loop from
      // skipping the item that shifts into the removed slot.
      for (int i = 0; i < presenter.recyclerFragment.getAdapter().getItemCount(); i++) {
        CommentModel commentModel =
                (CommentModel) presenter.recyclerFragment.getAdapter().getItem(i);
        if (StringUtils.equals(commentModel.getId(), nextCommentModel.getId()) && commentModel
                != nextCommentModel) {
          presenter.recyclerFragment.getAdapter().removeItem(commentModel);
          i--;
        }
      }
      // Keeps the parent's child list and its subComments in line with the adapter.
      if (nextCommentModel.getParent() != null) {
        nextCommentModel.getParent().removeChild(nextCommentModel);
      }
      presenter.refreshCommentAdapter();
      presenter.notifyDataSetChanged();
      runnableDialog.dismiss();
      EventBus.getDefault()
              .post(
                      new CommentPosition(
                          presenter.activity.hashCode(),
                          presenter.feedInfo,
                              nextCommentModel,
                          CommentPosition.CommentViewType.fourth));

    } else {
      runnableDialog.dismiss();
    }
    // Logged for both outcomes, with the success flag set when the result was 1.
    presenter.logCommentDone(nextCommentModel, num.intValue() == 1, false);
  }

  DeleteResultConsumer(CommentPresenter presenter, CommentModel comment,
                       ProgressDialog runner) {
    this.presenter = presenter;
    this.comment = comment;
    this.runner = runner;
  }
}
