/*
 * Pauses the marquee's auto-scroll while its list is hidden, tracked as pause reason 2. Once the
 * list is visible again, scrolling restarts 2000 ms later.
 */
package com.kwai.dracarys.detail.comment.marquee;

import android.view.View;

import com.velbeno.utility.ThreadUtil;

final class MarqueeVisibilityListener implements CommentMarqueeRecyclerView.VisibleChangedListener {

    private final CommentMarqueePresenter presenter;

    MarqueeVisibilityListener(CommentMarqueePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onVisibleChanged() {
        if (presenter.shouldAutoScroll()) {
            // Any visibility other than VISIBLE, whether INVISIBLE or GONE, counts as hidden.
            if (presenter.mRecyclerView.getVisibility() == View.VISIBLE) {
                presenter.pauseReasons.clear(2);
                presenter.postAutoScroll(CommentMarqueeConstants.HIDE_DELAY_MS);
            } else {
                presenter.pauseReasons.set(2);
                ThreadUtil.removeCallbacks(presenter.autoScrollTask);
            }
        }
    }
}
