/*
 * When run, passes holder.this$1.this$0 to the static DetailCommentButtonPresenter.access$4600;
 * the runnable keeps no state besides the holder.
 */
package com.kwai.dracarys.detail.presenter;

final class DetailCommentRefreshRunnable implements Runnable {
    private final DetailCommentButtonPresenter$1$1 holder;

    @Override
    public final void run() {
        DetailCommentButtonPresenter.access$4600(holder.this$1.this$0);
    }

    DetailCommentRefreshRunnable(final DetailCommentButtonPresenter$1$1 holder) {
        this.holder = holder;
    }
}
