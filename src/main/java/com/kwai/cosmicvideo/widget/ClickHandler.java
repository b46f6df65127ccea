package com.kwai.cosmicvideo.widget;

import android.os.SystemClock;
import android.view.View;

/** Counts quick taps: each tap within 500 ms of the last adds one, a slower tap starts again at 1. */
public class ClickHandler implements View.OnClickListener {
    public interface Listener {
        void onStateChanged(int mClickCount);
    }

    private final Listener listener;
    private int clickCount;
    private long lastClickTime;

    public ClickHandler(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        clickCount = lastClickTime != 0 && now - lastClickTime < 500 ? clickCount + 1 : 1;
        lastClickTime = now;
        listener.onStateChanged(clickCount);
    }
}
