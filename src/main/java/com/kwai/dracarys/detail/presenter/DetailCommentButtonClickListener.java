/*
 * On click, calls closeCommentIfShown on the presenter reached through the holder's this$0 field;
 * the listener keeps no other state.
 */
package com.kwai.dracarys.detail.presenter;

import android.view.View;

final class DetailCommentButtonClickListener implements View.OnClickListener {
    private final DetailCommentButtonPresenter$1 holder;

    @Override
    public final void onClick(final View view) {
        holder.this$0.closeCommentIfShown();
    }

    DetailCommentButtonClickListener(final DetailCommentButtonPresenter$1 holder) {
        this.holder = holder;
    }
}
