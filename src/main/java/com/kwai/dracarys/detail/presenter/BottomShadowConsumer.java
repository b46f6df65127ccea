/*
 * Sets the bottom shadow view's background for each PlayOptions value it receives: the regular
 * shadow drawable when preload is set, the light one otherwise.
 */
package com.kwai.dracarys.detail.presenter;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.detail.model.PlayOptions;

import io.reactivex.functions.Consumer;

final class BottomShadowConsumer implements Consumer {
    private final BottomShadowPresenter presenter;

    @Override
    public void accept(Object options) {
        // Anything other than PlayOptions fails this cast with ClassCastException.
        if (((PlayOptions) options).preload) {
            presenter.mBottomShadow.setBackgroundResource(R.drawable.detail_bottom_shadow);
            return;
        }
        presenter.mBottomShadow.setBackgroundResource(R.drawable.detail_bottom_shadow_light);
    }

    BottomShadowConsumer(BottomShadowPresenter presenter) {
        this.presenter = presenter;
    }
}
