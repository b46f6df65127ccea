/*
 * Passes the player's result back to the profile fragment, forwarding only the request code, which
 * onVideoPlayResult checks against the code used to start the player.
 */
package com.kwai.dracarys.profile;

import android.content.Intent;

import com.velbeno.activity.result.ActivityCallback;

class ProfileActivityResultListener implements ActivityCallback {
    private final BaseProfileFragment mFragment;

    ProfileActivityResultListener(BaseProfileFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mFragment.onVideoPlayResult(requestCode);
    }
}
