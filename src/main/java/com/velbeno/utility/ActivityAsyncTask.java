package com.velbeno.utility;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** Work for an activity that delivers its result only while the activity is alive. */
public abstract class ActivityAsyncTask<A extends Activity> implements Runnable {
  protected final WeakReference<A> activityRef;

  protected ActivityAsyncTask(A activity) {
    activityRef = new WeakReference<>(activity);
  }

  @Override
  public void run() {
    A activity = activityRef.get();
    if (activity != null && !activity.isFinishing()) {
      dispatchResult();
    }
  }

  public abstract void dispatchResult();
}
