/*
 * Handles a choice from the long-press menu of one comment: copy its text, remove it, or report
 * it. A reply is removed locally. Any other comment is deleted through the comment API behind a
 * non-cancelable progress dialog, and DeleteResultConsumer or the presenter's error consumer
 * handles the outcome. Reporting opens the report page at once for a logged-in user, or after a
 * login otherwise.
 */
package com.kwai.dracarys.detail.comment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.analytics.StatParamsFactory;
import com.kwai.dracarys.passport.loginguard.LoginHelper;
import com.kwai.middleware.comment.CommentApi;
import com.velbeno.gifshow.activity.BaseActivity;
import com.velbeno.gifshow.loading.ProgressDialog;

final class CommentMenuClickListener implements DialogInterface.OnClickListener {
  private final CommentPresenter presenter;
  private final CommentModel comment;

  @SuppressLint("CheckResult")
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    CommentPresenter presenter = this.presenter;
    CommentModel comment = this.comment;
    // The menu passes the chosen item's string resource id as "which", so the branches compare
    // against R.string ids, not list positions.
    if (which == R.string.copy) {
      if (comment != null) {
        presenter.copyToClipboard(comment.getContent(), comment);
      }
    } else if (which == R.string.remove) {
      // Removal and reporting both need the presenter's activity to be a BaseActivity; for any
      // other activity the click is ignored.
      if (comment != null && presenter.activity instanceof BaseActivity) {
        BaseActivity activity = (BaseActivity) presenter.activity;
        // A reply is dropped from the adapter with no server call, then the adapter state is
        // refreshed and redrawn.
        if (comment.getType() == CommentModel.CommentType.REPLY) {
          presenter.recyclerFragment.getAdapter().removeItem((comment));
          presenter.refreshCommentAdapter();
          presenter.notifyDataSetChanged();
        } else {
          ProgressDialog runner = new ProgressDialog();
          runner.setLoadingMessage();
          // The progress dialog cannot be cancelled by the user; the success and error consumers
          // are what dismiss it.
          runner.setCancelable(false);
          runner.show(presenter.recyclerFragment.getFragmentManager(), "runner");
          CommentApi.get("video")
              .deleteComment(comment.getId(), StatParamsFactory.getExtraParams(presenter.feedInfo))
              .subscribe(new DeleteResultConsumer(presenter, comment, runner),
                  new CommentPresenter.DeleteErrorConsumer(presenter, activity, runner, comment));
        }
      }
    } else if (which == R.string.report_comment) {
      if (comment != null && presenter.activity instanceof BaseActivity) {
        if (KwaiApp.currentUser.isLogin()) {
            presenter.openReportPage(comment);
            return;
        }
        // Reporting is deferred until login succeeds; the lambda keeps hold of the same comment
        // and presenter.
        LoginHelper.login(presenter.activity,
                () -> presenter.openReportPage(comment), "OTHERS");

      }
    }
  }

  CommentMenuClickListener(CommentPresenter presenter, CommentModel comment) {
    this.presenter = presenter;
    this.comment = comment;
  }
}
