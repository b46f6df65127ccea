/*
 * Routes a click on the dialog's finish button to onConfirm, which runs complete.
 */
package com.kwai.dracarys.detail.comment.editor;

import android.view.View;

final class SubmitClickListener implements View.OnClickListener {

    private final CommentInputDialog dialog;

    @Override
    public final void onClick(View v) {
        CommentInputDialog dialog = this.dialog;
        dialog.onConfirm();
    }

    SubmitClickListener(CommentInputDialog dialog) {
        super();
        this.dialog = dialog;
    }
}
