/*
 * Stateless click handler kept as one shared instance; any click calls the presenter's static
 * cancelPublish.
 */
package com.kwai.dracarys.profile.presenter;

import android.view.View;

final class ProfileEventStopClickListener implements View.OnClickListener {
    static final View.OnClickListener INSTANCE = new ProfileEventStopClickListener();

    private ProfileEventStopClickListener() {
    }

    @Override
    public final void onClick(View v) {
        ProfileEventStatePresenter.cancelPublish();
    }
}
