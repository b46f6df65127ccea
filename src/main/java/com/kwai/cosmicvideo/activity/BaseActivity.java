package com.kwai.cosmicvideo.activity;

import android.support.v7.app.AppCompatActivity;

/** Base of the program's screens: the page type for logs and whether the screen is resumed. */
public abstract class BaseActivity extends AppCompatActivity {
    private boolean resuming;

    /** Page code used in logs; 0 when a screen names none. */
    public int getPageType() {
        return 0;
    }

    public boolean isResuming() {
        return resuming;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resuming = true;
    }

    @Override
    protected void onPause() {
        resuming = false;
        super.onPause();
    }
}
