/*
 * Hosts a LoginFragment that takes this activity's intent extras as its arguments.
 */
package com.kwai.cosmicvideo.activity;

import android.os.Bundle;

import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.fragment.LoginFragment;

/** The phone login; the code page opens over it. */
public class LoginActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.container_activity);
        // Skipped on recreation, where the fragment manager brings back the existing fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, LoginFragment.newInstance(getIntent().getExtras())).commit();
        }
    }
}
