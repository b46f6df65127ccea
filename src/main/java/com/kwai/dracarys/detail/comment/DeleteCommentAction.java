/*
 * Starts a login for the presenter's activity under the "COMMENT" source, passing a callback that
 * does nothing once login completes.
 */
package com.kwai.dracarys.detail.comment;

import com.kwai.dracarys.passport.loginguard.LoginHelper;

final class DeleteCommentAction implements Runnable {
  private final CommentPresenter presenter;

  @Override
  public final void run() {
    CommentPresenter presenter = this.presenter;
    LoginHelper.login(presenter.activity, NoOpRunnableHolder.INSTANCE,
            "COMMENT");
  }

  DeleteCommentAction(CommentPresenter presenter) {
    this.presenter = presenter;
  }
}
