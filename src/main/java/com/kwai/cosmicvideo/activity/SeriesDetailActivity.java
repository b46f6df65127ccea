/*
 * Shows a series detail screen by adding a SeriesDetailFragment, built from the launching intent's
 * extras, on top of the window's content root. The window stays lit while this activity is in
 * front. Closing the activity plays its own exit animation.
 */
package com.kwai.cosmicvideo.activity;

import android.os.Bundle;

import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.fragment.SeriesDetailFragment;

public class SeriesDetailActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.container_activity);
        // keep the screen on
        getWindow().addFlags(128);
        // The fragment goes into android.R.id.content rather than a container from the inflated
        // layout, so it is drawn over the whole window content.
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, SeriesDetailFragment.newInstance(getIntent().getExtras())).commit();
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is set right after super.finish(), so it replaces the default
        // transition for this close.
        super.overridePendingTransition(R.anim.scale_up, R.anim.slide_out_to_bottom);
    }

    @Override
    public int getPageType() {
        // Fixed page-type code for this screen; it is not read from the intent.
        return 3;
    }
}
