/*
 * Author page screen that puts AuthorDetailFragment, built from the intent's extras, into the
 * container on first creation only.
 */
package com.kwai.cosmicvideo.activity;

import android.os.Bundle;

import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.fragment.AuthorDetailFragment;

/** An author's page (extra "author"). */
public class AuthorDetailActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.container_activity);
        if (savedInstanceState == null) {
            // Skipped on recreation, since the fragment manager restores the fragment already
            // added.
            getSupportFragmentManager().beginTransaction().add(R.id.container, AuthorDetailFragment.newInstance(getIntent().getExtras())).commit();
        }
    }
}
