/*
 * Declares queries for whether swiping left, right or both is allowed.
 */
package com.kwai.dracarys.swipe;

public interface SwipeStateChecker {

    boolean canSwipeLeft();

    boolean canSwipeRight();

    boolean canSwipeBoth();

}
