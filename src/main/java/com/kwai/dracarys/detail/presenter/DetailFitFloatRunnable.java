/*
 * Refreshes the keyboard state at once if the content view already fills the screen height, and
 * only then registers the layout listener for later changes.
 */
package com.kwai.dracarys.detail.presenter;

final class DetailFitFloatRunnable implements Runnable {
    private final DetailFitFloatContentBottomMarginPresenter presenter;

    @Override
    public final void run() {
        if (presenter.contentView.getHeight() == presenter.screenSize.y) {
            presenter.refreshKeyboardState();
        }
        presenter.addLayoutListener();
    }

    DetailFitFloatRunnable(final DetailFitFloatContentBottomMarginPresenter presenter) {
        this.presenter = presenter;
    }
}
