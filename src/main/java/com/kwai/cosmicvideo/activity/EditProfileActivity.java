/*
 * Profile editing screen that adds EditProfileFragment into the container once, taking no extras
 * from the intent.
 */
package com.kwai.cosmicvideo.activity;

import android.os.Bundle;

import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.fragment.EditProfileFragment;

/** Editing the logged-in viewer's name, gender and avatar. */
public class EditProfileActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.container_activity);
        // A saved state means the fragment is restored automatically; adding it again would
        // duplicate it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new EditProfileFragment()).commit();
        }
    }
}
