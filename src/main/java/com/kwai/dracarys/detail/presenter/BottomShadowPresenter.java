/*
 * Sets the detail page's bottom shadow background from play options. After onBind, each
 * PlayOptions emitted on detailSubject picks detail_bottom_shadow when preload is true and
 * detail_bottom_shadow_light otherwise. The subscription is handed to addDisposable, so it lasts
 * as long as the presenter's other disposables.
 */
package com.kwai.dracarys.detail.presenter;

import android.view.View;

import butterknife.BindView;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.detail.model.PlayOptions;
import com.smile.gifmaker.mvps.presenter.PresenterBase;

public class BottomShadowPresenter
        extends PresenterBase {

    @BindView(R.id.bottom_shadow)
    View mBottomShadow;

    io.reactivex.subjects.PublishSubject<PlayOptions> detailSubject;

    @Override
    protected final void onBind() {
        // The base bind runs before subscribing, so the presenter is fully bound before any
        // emission reaches updateShadow.
        super.onBind();
        addDisposable(detailSubject
                .subscribe(this::updateShadow));
    }

    private void updateShadow(PlayOptions detailConfig) {
        // Example: preload true gives detail_bottom_shadow, preload false gives
        // detail_bottom_shadow_light.
        if (detailConfig.preload) {
            mBottomShadow.setBackgroundResource(R.drawable.detail_bottom_shadow);
        } else {
            mBottomShadow.setBackgroundResource(R.drawable.detail_bottom_shadow_light);
        }
    }

    private void refreshShadow(PlayOptions detailConfig) {
        if (detailConfig.preload) {
            mBottomShadow.setBackgroundResource(R.drawable.detail_bottom_shadow);
        } else {
            mBottomShadow.setBackgroundResource(R.drawable.detail_bottom_shadow_light);
        }
    }
}
