package com.kwai.cosmicvideo.fragment;

import android.view.View;

/** The about page's click that calls AboutUsFragment.openServiceProtocol. */
final class ServiceProtocolListenerFactory {
    private ServiceProtocolListenerFactory() {
    }

    static View.OnClickListener create(AboutUsFragment fragment) {
        return v -> AboutUsFragment.openServiceProtocol(fragment);
    }
}
