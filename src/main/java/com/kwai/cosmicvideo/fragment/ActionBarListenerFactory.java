package com.kwai.cosmicvideo.fragment;

import android.view.View;

/** The about page's click that calls AboutUsFragment.finishPage. */
final class ActionBarListenerFactory {
    private ActionBarListenerFactory() {
    }

    static View.OnClickListener create(AboutUsFragment fragment) {
        return v -> AboutUsFragment.finishPage(fragment);
    }
}
