/*
 * Refreshes the presenter's keyboard state when a layout pass moves the content's bottom edge to
 * full screen height or to at most screen height minus navigation bar height.
 */
package com.kwai.dracarys.detail.presenter;

import android.view.View;

final class DetailFitFloatLayoutChangeListener implements View.OnLayoutChangeListener {
    private final DetailFitFloatContentBottomMarginPresenter presenter;

    @Override
    public final void onLayoutChange(final View view, final int left, final int top, final int right, final int bottom, final int oldLeft, final int oldTop, final int oldRight, final int oldBottom) {
        if (bottom != oldBottom) {
            if (bottom != 0) {
                // For example, with a screen height of 2000 and a nav bar of 120, a bottom of 2000
                // or 1880 triggers a refresh, while 1950 does not.
                if (bottom == presenter.screenSize.y || bottom <= presenter.screenSize.y - presenter.navBarSize.y) {
                    presenter.refreshKeyboardState();
                }
            }
        }
    }

    DetailFitFloatLayoutChangeListener(final DetailFitFloatContentBottomMarginPresenter presenter) {
        this.presenter = presenter;
    }
}
