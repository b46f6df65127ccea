/*
 * A shared click listener that does nothing; its private constructor makes EMPTY_LISTENER the only
 * instance.
 */
package com.kwai.dracarys.detail.presenter;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    static final View.OnClickListener EMPTY_LISTENER = new NoOpClickListener();

    @Override
    public final void onClick(final View view) {
    }

    private NoOpClickListener() {
    }
}
