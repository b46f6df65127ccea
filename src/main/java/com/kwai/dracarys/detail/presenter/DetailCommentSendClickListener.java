/*
 * Opens the comment editor seeded with the input's hint, then calls access$4800 on the same
 * presenter. Because of String.valueOf, a null hint reaches openEditor as the text "null".
 */
package com.kwai.dracarys.detail.presenter;

import android.view.View;

final class DetailCommentSendClickListener implements View.OnClickListener {
    private final DetailCommentButtonPresenter$2 holder;

    @Override
    public final void onClick(final View view) {
        holder.this$0.commentEditorHelper.openEditor(String.valueOf(holder.this$0.commentEditorText.getHint()));
        DetailCommentButtonPresenter.access$4800(holder.this$0);
    }

    DetailCommentSendClickListener(final DetailCommentButtonPresenter$2 holder) {
        this.holder = holder;
    }
}
