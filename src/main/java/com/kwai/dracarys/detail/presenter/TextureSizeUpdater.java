/*
 * Runnable that refreshes the presenter's stored screen size when the root view's height differs
 * from screenHeight. It then passes the new width and height to textureSizer if one exists, and
 * always adds the layout listener again at the end.
 */
package com.kwai.dracarys.detail.presenter;

final class TextureSizeUpdater implements Runnable {
    private final TextureSizePresenter presenter;

    TextureSizeUpdater(TextureSizePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        TextureSizePresenter localPresenter = this.presenter;
        if(localPresenter.rootView.getHeight() != localPresenter.screenHeight) {
            localPresenter.updateScreenSize();
            if(localPresenter.textureSizer != null) {
                localPresenter.textureSizer.updateSize(localPresenter.screenWidth, localPresenter.screenHeight);
            }
        }

        localPresenter.addLayoutListener();
    }
}
