/*
 * Screen that shows AboutUsFragment in the shared container, passing the intent's extras through
 * as arguments.
 */
package com.kwai.cosmicvideo.activity;

import android.os.Bundle;

import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.fragment.AboutUsFragment;

/** About the program. */
public class AboutUsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.container_activity);
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, AboutUsFragment.newInstance(getIntent().getExtras())).commit();
        }
    }
}
