/*
 * ScrollView whose touch dispatch can be blocked. An optional OnDispatchListener is asked before
 * each event and can swallow it, a touch flag decides whether events reach ScrollView at all, and
 * exceptions thrown during dispatch are caught and turned into a result.
 */
package com.kwai.cosmicvideo.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollViewEx extends ScrollView {
    private boolean touchEnabled = true;
    private OnDispatchListener onDispatchListener;
    /**
     * Only stored and returned; its interface declares no methods, and nothing in this class calls
     * it.
     */
    private OnSizeChangedListener onSizeChangedListener;

    public interface OnDispatchListener {
        boolean interceptTouchEvent();
    }

    public interface OnSizeChangedListener {
    }

    public ScrollViewEx(Context context) {
        super(context);
    }

    public ScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ScrollViewEx(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public OnSizeChangedListener getOnSizeChangedListener() {
        return this.onSizeChangedListener;
    }

    public void setOnSizeChangedListener(OnSizeChangedListener onSizeChangedListener) {
        this.onSizeChangedListener = onSizeChangedListener;
    }

    public OnDispatchListener getOnDispatchListener() {
        return this.onDispatchListener;
    }

    public void setOnDispatchListener(OnDispatchListener onDispatchListener) {
        this.onDispatchListener = onDispatchListener;
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result;
        try {
            // An intercepting listener consumes the event without passing it on.
            if (this.onDispatchListener != null && this.onDispatchListener.interceptTouchEvent()) {
                result = true;
            } else if (this.touchEnabled) {
                // Otherwise the result is whatever ScrollView's own dispatch reports.
                if (!super.dispatchTouchEvent(ev)) {
                    result = false;
                } else {
                    result = true;
                }
            } else {
                // With touch disabled, every event is reported as handled and never reaches the
                // scroll view or its children.
                result = true;
            }
        } catch (Exception e) {
            // Exceptions during dispatch are logged and not rethrown; the event counts as
            // unhandled while touch is enabled and as handled otherwise.
            e.printStackTrace();
            if (this.touchEnabled) {
                result = false;
            } else {
                result = true;
            }
        }
        return result;
    }
}
