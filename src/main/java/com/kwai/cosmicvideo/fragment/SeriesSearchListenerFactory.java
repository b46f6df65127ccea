package com.kwai.cosmicvideo.fragment;

import android.view.View;
import android.widget.EditText;

/** The debug dialog's search button: opens the story whose id is typed. */
final class SeriesSearchListenerFactory {
    private SeriesSearchListenerFactory() {
    }

    static View.OnClickListener create(AboutUsFragment fragment, EditText seriesIdEditText) {
        return v -> AboutUsFragment.searchSeries(fragment, seriesIdEditText);
    }
}
