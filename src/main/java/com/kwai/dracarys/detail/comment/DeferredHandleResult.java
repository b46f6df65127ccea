/*
 * Runnable queued behind a login that sends the editor result held from before the login, and
 * skips the send when that text is empty.
 */
package com.kwai.dracarys.detail.comment;

import com.velbeno.gifshow.fragment.FloatEditorFragment;
import com.velbeno.utility.StringUtils;

final class DeferredHandleResult implements Runnable {
  private final CommentDialogController listener;
  private final FloatEditorFragment.EditResult result;

  @Override
  public final void run() {
    CommentDialogController controller = this.listener;
    FloatEditorFragment.EditResult result = this.result;
    // Non-empty text is all that is checked here, since the result reached this path only when it
    // was not a cancellation.
    if (!StringUtils.isEmpty(result.text)) {
      controller.onCommentSent(result);
    }
  }

  DeferredHandleResult(CommentDialogController listener, FloatEditorFragment.EditResult result) {
    this.listener = listener;
    this.result = result;
  }
}
