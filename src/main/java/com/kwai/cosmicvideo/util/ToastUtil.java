/*
 * Shows typed toasts (info, notify, alert) through a replaceable ToastMaker, either right away or
 * deferred until a given Activity class asks for them. Immediate requests go through showToast,
 * which cancels the previous toast, drops any show runnable still queued, and posts a new one to
 * the UI thread. That runnable builds the toast only if the current context is not a BaseActivity
 * that has stopped resuming. Deferred requests are stored per Activity class, and something must
 * later call showPendingActivityToast with that class to have its entry shown after a short delay.
 * The last toast is kept so the next request can cancel it and getCurrentToast can return it.
 */
package com.kwai.cosmicvideo.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.activity.BaseActivity;
import com.kwai.cosmicvideo.widget.CustomToast;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * A util for showing toasts simply
 */
public final class ToastUtil {

    /**
     * Delay in milliseconds that showPendingActivityToast waits before showing a stored toast.
     */
    public static final int DELAY_TOAST_DURATION = 200;

    /**
     * Holds at most one pending toast per Activity class, so a later save for the same class
     * replaces the earlier one. A null key is allowed, and the next class that calls
     * showPendingActivityToast takes it. Access is guarded by synchronizing on the map itself.
     */
    private static final Map<Class<? extends Activity>, PendingToast> PENDING_ACTIVITY_TOASTS = new HashMap<>();
    /**
     * Toast built by the most recent runnable. It is cancelled before each new request and
     * returned by getCurrentToast. It is written on the UI thread and read from the calling thread
     * without a lock.
     */
    private static CustomToast mPreToast;

    /**
     * Last runnable posted by showToast, kept so that a newer request can remove it from the UI
     * handler before it runs.
     */
    private static Runnable mToastRunnable;

    /**
     * Resolves the string resource with its format arguments through the application context, then
     * shows the result as an info toast for Toast.LENGTH_LONG.
     */
    public static void info(int text, Object... params) {
        info(CosmicVideoApp.getAppContext().getString(text, params));
    }

    /**
     * Show information message Toast
     */
    public static void info(CharSequence text) {
        showToast(text, Toast.LENGTH_LONG, CustomToast.TYPE_INFO);
    }

    public static void info(CharSequence text, ToastMaker maker) {
        showToast(text, Toast.LENGTH_LONG, CustomToast.TYPE_INFO, maker);
    }

    public static void info(CharSequence text, int duration, ToastMaker maker) {
        showToast(text, duration, CustomToast.TYPE_INFO, maker);
    }

    public static void info(CharSequence text, int duration) {
        showToast(text, duration, CustomToast.TYPE_INFO);
    }

    /**
     * The resource text is resolved now, so the pending entry holds the final string rather than
     * the resource id.
     */
    public static void infoInPendingActivity(Class<? extends Activity> activityCls, int text, Object... params) {
        infoInPendingActivity(activityCls, CosmicVideoApp.getAppContext().getString(text, params));
    }

    public static void infoInPendingActivity(Class<? extends Activity> activityCls, CharSequence text) {
        savePendingActivityToast(activityCls, text, CustomToast.TYPE_INFO);
    }

    public static void notify(int text, Object... params) {
        notify(CosmicVideoApp.getAppContext().getString(text, params));
    }

    /**
     * Show notification message Toast
     */
    public static void notify(CharSequence text) {
        showToast(text, Toast.LENGTH_LONG, CustomToast.TYPE_NOTIFY);
    }

    public static void notify(CharSequence text, int duration) {
        showToast(text, duration, CustomToast.TYPE_NOTIFY);
    }

    public static void notifyInPendingActivity(Class<? extends Activity> activityCls, int text, Object... params) {
        notifyInPendingActivity(activityCls, CosmicVideoApp.getAppContext().getString(text, params));
    }

    public static void notifyInPendingActivity(Class<? extends Activity> activityCls, CharSequence text) {
        savePendingActivityToast(activityCls, text, CustomToast.TYPE_NOTIFY);
    }

    public static void alert(int text, ToastMaker maker, Object... params) {
        alert(CosmicVideoApp.getAppContext().getString(text, params), maker);
    }

    public static void alert(int text, Object... params) {
        alert(CosmicVideoApp.getAppContext().getString(text, params));
    }

    /**
     * Show warning message Toast
     */
    public static void alert(CharSequence text) {
        showToast(text, Toast.LENGTH_LONG, CustomToast.TYPE_ALERT);
    }

    public static void alert(CharSequence text, ToastMaker maker) {
        showToast(text, Toast.LENGTH_LONG, CustomToast.TYPE_ALERT, maker);
    }

    public static void alert(CharSequence text, int duration) {
        showToast(text, duration, CustomToast.TYPE_ALERT);
    }

    public static void alertInPendingActivity(Class<? extends Activity> activityCls, int text, Object... params) {
        alertInPendingActivity(activityCls, CosmicVideoApp.getAppContext().getString(text, params));
    }

    public static void alertInPendingActivity(Class<? extends Activity> activityCls, CharSequence text) {
        savePendingActivityToast(activityCls, text, CustomToast.TYPE_ALERT);
    }

    /**
     * Entry in the pending map; savePendingActivityToast always sets its duration to
     * Toast.LENGTH_LONG.
     */
    private static final class PendingToast {
        CharSequence message;
        int duration;
        private int type;
    }

    /**
     * Shows the toast at once when the current Activity's class has the same Class.toString form
     * as activityCls, which means a subclass does not count as a match. Otherwise the toast is
     * stored and replaces any earlier entry for that class. A null activityCls always goes to the
     * null key, which showPendingActivityToast hands to whichever Activity asks next.
     */
    private static void savePendingActivityToast(Class<? extends Activity> activityCls,
                                                 CharSequence message, int type) {
        if (CosmicVideoApp.getCurrentActivity() != null && activityCls != null
                && TextUtils.equals(CosmicVideoApp.getCurrentActivity().getClass().toString(),
                activityCls.toString())) {
            showToast(message, Toast.LENGTH_LONG, type);
            return;
        }
        synchronized (PENDING_ACTIVITY_TOASTS) {
            PendingToast pendingToast = new PendingToast();
            pendingToast.message = message;
            pendingToast.duration = Toast.LENGTH_LONG;
            pendingToast.type = type;

            PENDING_ACTIVITY_TOASTS.put(activityCls, pendingToast);
        }
    }

    /**
     * Builds a fresh default ToastMaker for each call, which creates the toast with
     * CustomToast.makeText.
     */
    public static void showToast(final CharSequence text, final int duration, final int type) {
        showToast(text, duration, type, buildToastMaker());
    }

    public static void showToast(final CharSequence text, final int duration,
                                 final int type, final ToastMaker maker) {
        // Null text is ignored, and the previous toast stays on screen.
        if (text == null) {
            return;
        }
        // Cancelling first makes back-to-back calls replace the visible toast instead of queuing
        // behind it.
        if (mPreToast != null) {
            mPreToast.cancel();
        }
        // if previous runnable not consume, remove it
        ThreadUtil.UI_HANDLER.removeCallbacks(mToastRunnable);
        try {
            // Everything inside run executes later on the UI thread, so the context and the
            // Activity's state are read when the toast is shown, not when it is requested.
            mToastRunnable = new Runnable() {
                @Override
                public final void run() {
                    Context context = CosmicVideoApp.getCurrentContext();
                    // If the context is a BaseActivity that is not resuming, the request is
                    // dropped and not retried. Any other context, including one that is not an
                    // Activity, gets the toast.
                    if (!(context instanceof BaseActivity)
                            || ((BaseActivity) context).isResuming()) {
                        mPreToast = maker.create(context, text, duration, type);
                        // Toast.LENGTH_SHORT is 0 and LENGTH_LONG is 1, so both constants go
                        // straight to show(). Only other values, such as 3000, take the reflective
                        // path below.
                        if (duration != Toast.LENGTH_LONG && duration != 0) {
                            // custom duration: show through the toast's internal TN with its view attached
                            mPreToast.mDuration = Integer.MAX_VALUE;
                            // shown stays false if any reflective step below throws one of the
                            // caught exceptions, and the toast then falls back to the normal
                            // show().
                            boolean shown = false;
                            try {
                                // Reads the Toast's private mTN object, sets the CustomToast's
                                // view as its mNextView, and invokes that object's show method
                                // directly instead of calling Toast.show().
                                Field field = Toast.class.getDeclaredField("mTN");
                                field.setAccessible(true);
                                Object obj = field.get(mPreToast);
                                Field mNextView = obj.getClass().getDeclaredField("mNextView");
                                mNextView.setAccessible(true);
                                mNextView.set(obj, mPreToast.getView());
                                Method show = obj.getClass().getDeclaredMethod("show");
                                show.setAccessible(true);
                                show.invoke(obj);
                                shown = true;
                            } catch (NoSuchFieldException e) {
                                e.printStackTrace();
                            } catch (InvocationTargetException e) {
                                e.printStackTrace();
                            } catch (NoSuchMethodException e) {
                                e.printStackTrace();
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                            // The requested duration is restored on both the success path and the
                            // fallback path, so the fallback show() and later readers see the
                            // caller's value instead of Integer.MAX_VALUE.
                            mPreToast.mDuration = duration;
                            if (!shown) {
                                mPreToast.show();
                            }
                        } else {
                            mPreToast.show();
                        }
                    }
                }
            };
            // The outer catch covers only building and posting the runnable; exceptions thrown
            // inside run surface later on the UI thread.
            ThreadUtil.runOnUiThread(mToastRunnable);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Show those pending Toasts of this Activity
     *
     * @param activityCls the specified Activity's class to show
     */
    public static void showPendingActivityToast(Class<? extends Activity> activityCls) {
        synchronized (PENDING_ACTIVITY_TOASTS) {
            // Returns early unless there is an entry for this class or one under the null key.
            if (PENDING_ACTIVITY_TOASTS.isEmpty()
                    || (!PENDING_ACTIVITY_TOASTS.containsKey(null) && !PENDING_ACTIVITY_TOASTS.containsKey(activityCls))) {
                return;
            }
            PendingToast toast;
            // An entry for this class wins over the null-key entry, and the null entry is removed
            // either way. Example: if both exist, the class entry is shown and both are removed,
            // so the null entry is never shown.
            if (PENDING_ACTIVITY_TOASTS.containsKey(activityCls)) {
                toast = PENDING_ACTIVITY_TOASTS.remove(activityCls);
            } else {
                toast = PENDING_ACTIVITY_TOASTS.remove(null);
            }
            PENDING_ACTIVITY_TOASTS.remove(null);
            final PendingToast finalToast = toast;
            // Posted after DELAY_TOAST_DURATION milliseconds through showToast, so the resuming
            // check is made when the delayed post runs.
            ThreadUtil.runOnUiThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    showToast(finalToast.message, finalToast.duration, finalToast.type);
                }
            }, DELAY_TOAST_DURATION);
        }
    }

    public static CustomToast getCurrentToast() {
        // Returns null when no toast has been made, when its mDismissed flag is set, or when it
        // has no mToastView.
        if (mPreToast == null || mPreToast.mDismissed || mPreToast.mToastView == null) {
            return null;
        }
        return mPreToast;
    }

    /**
     * Factory that lets callers supply their own CustomToast for a given context, text, duration
     * and type. It is called on the UI thread inside showToast's runnable.
     */
    public interface ToastMaker {

        CustomToast create(Context context, CharSequence text, int duration, int type);
    }

    /**
     * Returns a new maker on each call, and that maker delegates to CustomToast.makeText.
     */
    public static ToastMaker buildToastMaker() {
        return new ToastMaker() {
            @Override
            public CustomToast create(Context context, CharSequence text, int duration, int type) {
                return CustomToast.makeText(context, text, duration, type);
            }
        };
    }

}
