package com.kwai.cosmicvideo.fragment;

import android.view.View;

/** The about page's click that calls AboutUsFragment.openMarket. */
final class RatingMeListenerFactory {
    private RatingMeListenerFactory() {
    }

    static View.OnClickListener create(AboutUsFragment fragment) {
        return v -> AboutUsFragment.openMarket(fragment);
    }
}
