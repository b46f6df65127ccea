/*
 * Receives swipe displacement and velocity per axis, returning a boolean result.
 */
package com.kwai.dracarys.detail;

public interface SwipeListener {

    boolean onHorizontalSwipe(float displacement, float velocity);

    boolean onVerticalSwipe(float displacement, float velocity);
}
