/*
 * An RxJava Consumer that ignores the emitted item, opens the presenter's comment panel, and then
 * logs the click through the static logCommentClick with false.
 */
package com.kwai.dracarys.detail.presenter;

import io.reactivex.functions.Consumer;

final class DetailCommentConsumer implements Consumer {
    private final DetailCommentButtonPresenter presenter;

    @Override
    public final void accept(final Object o) {
        presenter.openComment();
        DetailCommentButtonPresenter.logCommentClick(false);
    }

    DetailCommentConsumer(final DetailCommentButtonPresenter presenter) {
        this.presenter = presenter;
    }
}
