/*
 * Forwards clicks on the empty panel's retry button to ProfileEmptyPresenter.retryLoad, which
 * refreshes the host's page list.
 */
package com.kwai.dracarys.profile;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    private final ProfileEmptyPresenter owner;

    RetryClickListener(ProfileEmptyPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        this.owner.retryLoad();
    }
}
