/*
 * Starts a login for the controller's context under the "COMMENT" source, passing a callback that
 * does nothing once login completes.
 */
package com.kwai.dracarys.detail.comment;

import com.kwai.dracarys.passport.loginguard.LoginHelper;

final class CommentLoginAction implements Runnable {
  private final CommentDialogController owner;

  @Override
  public final void run() {
    LoginHelper.login(owner.mContext, NoOpRunnable.INSTANCE,
            "COMMENT");
  }

  CommentLoginAction(CommentDialogController owner) {
    this.owner = owner;
  }
}
