/*
 * Stateless click handler, shared through one static instance, that calls the presenter's static
 * resumePublishIfNeeded whichever view was clicked.
 */
package com.kwai.dracarys.profile.presenter;

import android.view.View;

final class ProfileEventStartClickListener implements View.OnClickListener {
    static final View.OnClickListener INSTANCE = new ProfileEventStartClickListener();

    private ProfileEventStartClickListener() {
    }

    @Override
    public final void onClick(View v) {
        ProfileEventStatePresenter.resumePublishIfNeeded();
    }
}
