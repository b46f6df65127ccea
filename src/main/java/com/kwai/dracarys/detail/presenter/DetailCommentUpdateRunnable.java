/*
 * When run, passes holder.this$1.this$0 to the static DetailCommentButtonPresenter.access$4700;
 * the listener keeps no other state.
 */
package com.kwai.dracarys.detail.presenter;

final class DetailCommentUpdateRunnable implements Runnable {
    private final DetailCommentButtonPresenter$1$1 holder;

    @Override
    public final void run() {
        DetailCommentButtonPresenter.access$4700(holder.this$1.this$0);
    }

    DetailCommentUpdateRunnable(final DetailCommentButtonPresenter$1$1 holder) {
        this.holder = holder;
    }
}
