/*
 * On click, calls closeCommentIfShown on the presenter held in the holder's this$0 field; the
 * listener keeps no other state.
 */
package com.kwai.dracarys.detail.presenter;

import android.view.View;

final class DetailCommentInputClickListener implements View.OnClickListener {
    private final DetailCommentButtonPresenter$2 holder;

    @Override
    public final void onClick(final View view) {
        holder.this$0.closeCommentIfShown();
    }

    DetailCommentInputClickListener(final DetailCommentButtonPresenter$2 holder) {
        this.holder = holder;
    }
}
