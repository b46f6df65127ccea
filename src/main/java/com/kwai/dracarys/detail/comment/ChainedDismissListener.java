/*
 * Forwards a dialog's dismissal to an optional caller-supplied listener and then hides the
 * controller's target view. The controller attaches it to each comment editor dialog it opens, so
 * the view shown on open is hidden again on close.
 */
package com.kwai.dracarys.detail.comment;

import android.content.DialogInterface;
import android.view.View;

import com.velbeno.utility.ViewUtils;

final class ChainedDismissListener implements DialogInterface.OnDismissListener {
    private final CommentDialogController owner;
    private final DialogInterface.OnDismissListener delegate;

    @Override
    public final void onDismiss(DialogInterface dialog) {
        CommentDialogController controller = this.owner;
        DialogInterface.OnDismissListener listener = this.delegate;
        if (listener != null) {
            listener.onDismiss(dialog);
        }

        // The target view is read at dismiss time rather than at construction, so a view set on
        // the controller after the dialog opened is still hidden.
        View targetView = controller.targetView;
        if (targetView != null) {
            ViewUtils.setVisibility(targetView, View.GONE);
        }
    }

    ChainedDismissListener(CommentDialogController owner, DialogInterface.OnDismissListener delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }
}
