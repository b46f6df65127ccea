/*
 * Wraps an activity's window content in a SwipeLayout. SwipeBinder first sets a swipe listener
 * that calls the given listener, or finishes the activity when none is given. It then moves the
 * decor view's first child into the swipe layout and adds the swipe layout to the decor view. Both
 * static helpers create the layout through ViewUtils and run the same binding.
 */
package com.kwai.dracarys.swipe;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.velbeno.utility.ViewUtils;

public final class SwipeHelper {

    /**
     * Attach the Activity to SwipeLayout with default listener (finish() when swiped).
     * @param activity to be attached
     */
    private static SwipeLayout attachSwipeLayoutDefault(Activity activity) {
        SwipeLayout swipeLayout = (SwipeLayout) ViewUtils.createSwipeLayout(activity);
        new SwipeBinder(swipeLayout)
                .bind(activity, null);
        return swipeLayout;
    }

    /**
     * Same as the default variant, but a non-null listener replaces the finish-on-swipe behaviour.
     */
    private static SwipeLayout attachSwipeLayout(Activity activity, SwipeLayout.OnSwipedListener onSwipedListener) {
        SwipeLayout swipeLayout = (SwipeLayout) ViewUtils.createSwipeLayout(activity);
        new SwipeBinder(swipeLayout)
                .bind(activity, onSwipedListener);
        return swipeLayout;
    }

    static final class SwipeBinder {

        final SwipeLayout swipeLayout;

        SwipeBinder(SwipeLayout swipeLayout) {
            this.swipeLayout = swipeLayout;
        }

        final void bind(final Activity activity, final SwipeLayout.OnSwipedListener listener) {
            // The listener is set before the null checks, so the layout gets it even when the
            // activity or its window is missing.
            swipeLayout.setOnSwipedListener(new SwipeLayout.SwipeListenerAdapter() {

                @Override
                public final void onSwiped() {
                    // A supplied listener takes precedence; the activity is finished only when no
                    // listener was given.
                    if (listener != null) {
                        listener.onSwiped();
                        return;
                    }
                    activity.finish();
                }
            });

            if (activity == null) {
                return;
            }
            Window window = activity.getWindow();
            if (window == null) {
                return;
            }
            View decorView = window.getDecorView();
            if (!(decorView instanceof ViewGroup)) {
                return;
            }
            ViewGroup decorViewGroup = (ViewGroup) decorView;
            SwipeLayout target = swipeLayout;
            if (decorViewGroup != null) {
                // Only the first child moves; if the decor view is empty, the swipe layout is
                // still added with no content.
                if (decorViewGroup.getChildCount() > 0) {
                    View childView = decorViewGroup.getChildAt(0);
                    decorViewGroup.removeView(childView);
                    target.addView(childView);
                }
                // Adding after removing keeps each view with a single parent and makes the swipe
                // layout the decor view's last child.
                decorViewGroup.addView(target);
            }
        }
    }

}
