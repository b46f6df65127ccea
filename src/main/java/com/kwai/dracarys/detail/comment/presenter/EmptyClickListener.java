/*
 * Provides a shared click listener that does nothing.
 */
package com.kwai.dracarys.detail.comment.presenter;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
    /**
     * The shared instance; the private constructor keeps code outside this class from creating
     * others.
     */
    static final View.OnClickListener EMPTY_CLICK_LISTENER = new EmptyClickListener();

    private EmptyClickListener() {
    }

    @Override
    public final void onClick(View v) {
    }
}
