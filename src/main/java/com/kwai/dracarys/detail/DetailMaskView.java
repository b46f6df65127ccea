/*
 * A FrameLayout that lets a list of gesture detectors see each touch event before normal dispatch.
 * While the view is enabled, every registered detector gets the event. If any detector reports it
 * handled, the event counts as consumed and does not reach the children; otherwise the usual
 * FrameLayout dispatch runs. onTouchEvent also claims events whenever at least one detector is
 * registered, so the view keeps receiving the rest of a gesture.
 */
package com.kwai.dracarys.detail;

import android.content.Context;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.velbeno.utility.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class DetailMaskView extends FrameLayout {

    public final List<GestureDetector> touchDetectors = new ArrayList<>();

    public DetailMaskView(Context context) {
        super(context);
    }

    public DetailMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = 21)
    public DetailMaskView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Skips null and duplicates, so a detector is never fed the same event twice in one dispatch.
     */
    private void addTouchDetector(GestureDetector detector) {
        if (detector != null && !touchDetectors.contains(detector)) {
            touchDetectors.add(detector);
        }
    }

    private void removeTouchDetector(GestureDetector detector) {
        touchDetectors.remove(detector);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return super.dispatchTouchEvent(ev);
        }

        // Every detector receives the event; any one of them may consume it
        boolean consumed = false;
        for (GestureDetector detector : touchDetectors) {
            // The detector call comes first in the condition, so later detectors still receive the
            // event after an earlier one has consumed it.
            if (detector.onTouchEvent(ev) || consumed) {
                consumed = true;
            }
        }
        return consumed || super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        return super.onTouchEvent(event) || !CollectionUtils.isEmpty(touchDetectors);
    }
}
