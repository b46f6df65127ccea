/*
 * Hides the presenter's floating background when a dialog is dismissed, and skips that step when
 * the presenter has no background view.
 */
package com.kwai.dracarys.detail.comment;

import android.content.DialogInterface;
import android.view.View;

import com.velbeno.utility.ViewUtils;

final class CommentDismissListener implements DialogInterface.OnDismissListener {
  private final CommentPresenter presenter;

  @Override
  public final void onDismiss(DialogInterface dialog) {
    CommentPresenter presenter = this.presenter;
    // The presenter's field is read at dismiss time, so a background assigned after the dialog
    // opened is still hidden.
    if (presenter.floatBackground != null) {
      ViewUtils.setVisibility(presenter.floatBackground, View.GONE);
    }
  }

  CommentDismissListener(CommentPresenter presenter) {
    this.presenter = presenter;
  }
}
