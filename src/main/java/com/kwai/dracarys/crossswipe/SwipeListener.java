/*
 * Callback contract for swipe start, progress, end and cancel, each taking an orientation
 * constant, a position and a total count, plus a tag.
 */
package com.kwai.dracarys.crossswipe;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface SwipeListener {

    /**
     * Vertical scroll orientation.
     */
    int ORIENTATION_VERTICAL = 0;

    /**
     * Horizontal scroll orientation.
     */
    int ORIENTATION_HORIZONTAL = 1;

    /**
     * Position value of -1, outside any zero-based index.
     */
    int NO_POSITION = -1;

    /**
     * Source-retained only, so orientation values get no runtime check.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface Orientation {
    }

    void onSwipeStart(int orientation, int position, int totalCount);

    void onSwipeEnd(int orientation, int position, int totalCount);

    void onSwipeCancel(int orientation, int position, int totalCount);

    void onSwipeProgress(int orientation, int position, int totalCount);

    String getTag();
}
