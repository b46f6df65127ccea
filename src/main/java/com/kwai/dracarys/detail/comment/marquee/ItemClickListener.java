/*
 * Forwards a tap on a marquee item to the presenter's detailEvents subject, as a CommentHolder
 * wrapping that item's comment.
 */
package com.kwai.dracarys.detail.comment.marquee;

import android.view.View;

import com.kwai.dracarys.detail.model.CommentHolder;

final class ItemClickListener implements View.OnClickListener {

    private final CommentMarqueeItemPresenter presenter;

    ItemClickListener(CommentMarqueeItemPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View v) {
        presenter.detailEvents.onNext(new CommentHolder(presenter.comment));
    }
}
