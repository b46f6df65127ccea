/*
 * Forwards each nested scroll event to handleNestedScroll on the presenter held in the holder's
 * this$0 field.
 */
package com.kwai.dracarys.detail.presenter;

import com.kwai.dracarys.detail.view.NestedParentRelativeLayout;

final class NestedScrollListener implements NestedParentRelativeLayout.ScrollListener {
    private final DetailCommentButtonPresenter$2 holder;

    @Override
    public final void onNestedScroll() {
        holder.this$0.handleNestedScroll();
    }

    NestedScrollListener(final DetailCommentButtonPresenter$2 holder) {
        this.holder = holder;
    }
}
