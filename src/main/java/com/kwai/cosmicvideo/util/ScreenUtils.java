/*
 * Static helpers that read display metrics from the application context, plus view and keyboard
 * helpers. The visibility setters ignore null views and calls that would change nothing. The
 * animated setter fades alpha and applies the final visibility only when the fade ends.
 */
package com.kwai.cosmicvideo.util;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.kwai.cosmicvideo.CosmicVideoApp;

/** Screen sizes, dp conversion, inflating and showing views. */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int dpToPx(float dp) {
        // Adds 0.5 before truncating, to round to nearest: 1.5 dp at density 3 gives 4.5 + 0.5,
        // which becomes 5 px.
        return (int) (dp * CosmicVideoApp.getAppContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return CosmicVideoApp.getAppContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return CosmicVideoApp.getAppContext().getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Uses the system's status_bar_height dimension when that resource exists, otherwise 25
        // dp.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : dpToPx(25.0f);
    }

    /** Inflates the layout into the group, as its children. */
    public static View inflate(ViewGroup parent, int layoutId) {
        // With attachToRoot true, inflate returns the parent, not the inflated layout's root.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, true);
    }

    public static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /** Fades the view in or out over animTime ms and then sets the visibility. */
    public static void setVisibilityAnimated(View view, int visibility, long animTime) {
        // A view still fading out reports VISIBLE until its end action runs, so the check compares
        // against that.
        if (view == null || view.getVisibility() == visibility) {
            return;
        }
        boolean show = visibility == View.VISIBLE;
        if (show) {
            // A view to be shown starts transparent and is made VISIBLE first, so the fade-in can
            // be seen; a view to be hidden stays visible until the end action.
            view.setAlpha(0.0f);
            view.setVisibility(View.VISIBLE);
        }
        // Any target other than VISIBLE fades to alpha 0, then withEndAction applies the requested
        // visibility.
        view.animate().alpha(show ? 1.0f : 0.0f).setDuration(animTime)
                .withEndAction(() -> view.setVisibility(visibility)).start();
    }

    public static void hideSoftInput(Activity activity) {
        // Hiding the keyboard needs a focused view's window token; with no activity or no focus,
        // nothing happens.
        View focus = activity == null ? null : activity.getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Context context, EditText editText, boolean show) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            // Focus comes first, because showSoftInput acts on the focused view.
            editText.requestFocus();
            manager.showSoftInput(editText, 0);
        } else {
            manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
