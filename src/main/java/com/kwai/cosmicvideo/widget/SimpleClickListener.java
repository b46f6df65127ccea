package com.kwai.cosmicvideo.widget;

import android.os.SystemClock;
import android.view.View;

/** A click listener that takes one click per interval (300 ms unless given), so a double tap acts once. */
public abstract class SimpleClickListener implements View.OnClickListener {
    private final long interval;
    private long lastClickTime;

    public SimpleClickListener() {
        this(300L);
    }

    public SimpleClickListener(long interval) {
        this.interval = interval;
    }

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime == 0 || now - lastClickTime >= interval) {
            lastClickTime = now;
            onClick();
        }
    }

    public abstract void onClick();
}
