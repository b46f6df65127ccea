package com.kwai.dracarys.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A countdown on the main thread that ticks every interval with the time left, measured from the
 * start on the uptime clock (so late ticks do not add up), and then finishes once.
 */
public abstract class PreciseCountdown {
    private final long totalTime;
    private final long interval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long endTime;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = endTime - SystemClock.uptimeMillis();
            if (left <= 0) {
                onFinished();
                return;
            }
            onTick(left);
            handler.postDelayed(this, Math.min(interval, left));
        }
    };

    public PreciseCountdown(long totalTime, long interval) {
        this.totalTime = totalTime;
        this.interval = interval;
    }

    public void start() {
        handler.removeCallbacks(tick);
        endTime = SystemClock.uptimeMillis() + totalTime;
        tick.run();
    }

    /** Stops the countdown; neither tick nor finish follows. */
    public void dispose() {
        handler.removeCallbacks(tick);
    }

    public abstract void onTick(long timeLeft);

    public abstract void onFinished();
}
