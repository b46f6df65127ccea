/*
 * Wraps the double-tap detector to sort taps for the like presenter. Each down records its time
 * and sets isMultiTap when it follows the previous down quickly. During such a burst, a lifted
 * secondary pointer also triggers a like before the event reaches the base detector.
 */
package com.kwai.dracarys.detail.presenter;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.velbeno.gifshow.dialog.UiHelper;
import com.velbeno.gifshow.widget.DoubleTapGestureDetector;

final class DetailLikeGestureDetector extends DoubleTapGestureDetector {
    final DetailLikePresenter presenter;

    DetailLikeGestureDetector(DetailLikePresenter presenter, Context context, GestureDetector.OnGestureListener listener) {
        super(context, listener);
        this.presenter = presenter;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == 0) {
            // A new down within the jump-tap timeout of the previous one counts as a multi-tap
            this.presenter.isMultiTap = UiHelper.elapsedMillis(this.presenter.lastTapTime) < ViewConfiguration.getJumpTapTimeout();
            this.presenter.lastTapTime = System.currentTimeMillis();
        }

        // Action 6 is a secondary pointer lifting (ACTION_POINTER_UP), so each extra finger adds a
        // heart at that finger.
        if (this.presenter.isMultiTap && event.getActionMasked() == 6) {
            this.presenter.onTouchDown(event);
        }

        return super.onTouchEvent(event);
    }
}
