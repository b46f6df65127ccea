/*
 * Pauses or resumes the marquee's auto-scroll on PlayOptions events. It acts only when the
 * presenter auto-scrolls and the event's scene is second.
 */
package com.kwai.dracarys.detail.comment.marquee;

import com.kwai.dracarys.detail.model.FeedConfig;
import com.kwai.dracarys.detail.model.PlayOptions;
import com.velbeno.utility.ThreadUtil;

final class MarqueeEventConsumer implements io.reactivex.functions.Consumer {

    private final CommentMarqueePresenter presenter;

    MarqueeEventConsumer(CommentMarqueePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object event) {
        // Any other event type fails this cast with ClassCastException.
        PlayOptions to = (PlayOptions) event;
        if (presenter.shouldAutoScroll() && to.scene == FeedConfig.SceneKind.second) {
            // Preload clears pause reason 5 and posts scrolling after 2000 ms. Otherwise reason 5
            // is set and any pending task is removed.
            if (to.preload) {
                presenter.pauseReasons.clear(5);
                presenter.postAutoScroll(CommentMarqueeConstants.HIDE_DELAY_MS);
            } else {
                presenter.pauseReasons.set(5);
                ThreadUtil.removeCallbacks(presenter.autoScrollTask);
            }
        }
    }
}
