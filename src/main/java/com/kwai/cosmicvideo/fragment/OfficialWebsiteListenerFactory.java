package com.kwai.cosmicvideo.fragment;

import android.view.View;

/** The about page's click that calls AboutUsFragment.openOfficialWebsite. */
final class OfficialWebsiteListenerFactory {
    private OfficialWebsiteListenerFactory() {
    }

    static View.OnClickListener create(AboutUsFragment fragment) {
        return v -> AboutUsFragment.openOfficialWebsite(fragment);
    }
}
