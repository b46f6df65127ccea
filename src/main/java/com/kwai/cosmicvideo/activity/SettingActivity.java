/*
 * Hosts SettingFragment in the layout's container and passes the launching intent's extras on to
 * it. createIntent gives other code a plain explicit intent for opening this screen.
 */
package com.kwai.cosmicvideo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.fragment.SettingFragment;

public class SettingActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.container_activity);
        // With an intent from createIntent, which adds no extras, getExtras returns null, so the
        // fragment is created with null.
        getSupportFragmentManager().beginTransaction().add(R.id.container, SettingFragment.newInstance(getIntent().getExtras())).commit();
    }

    public static Intent createIntent(Context context) {
        // Carries no extras and no flags.
        return new Intent(context, SettingActivity.class);
    }

    @Override
    public int getPageType() {
        // Fixed page-type code reported for this screen.
        return 4;
    }
}
