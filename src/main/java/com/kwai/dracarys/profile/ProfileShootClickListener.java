/*
 * Sends clicks on the own-profile shoot button to the fragment, which logs the click and asks for
 * storage read permission.
 */
package com.kwai.dracarys.profile;

import android.view.View;

class ProfileShootClickListener implements View.OnClickListener {

    private final BaseProfileFragment mFragment;
    ProfileShootClickListener(BaseProfileFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        mFragment.requestStoragePermission();
    }
}
