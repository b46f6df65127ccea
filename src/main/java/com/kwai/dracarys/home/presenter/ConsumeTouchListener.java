/*
 * A touch listener that marks every event as handled, shared as one instance through
 * NO_OP_TOUCH_LISTENER.
 */
package com.kwai.dracarys.home.presenter;

import android.view.MotionEvent;
import android.view.View;

final class ConsumeTouchListener implements View.OnTouchListener {
    static final View.OnTouchListener NO_OP_TOUCH_LISTENER = new ConsumeTouchListener();

    /**
     * With a private constructor, the static field is the only instance.
     */
    private ConsumeTouchListener() {}

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
