/*
 * Gives every SwipeListener callback an empty body, so subclasses override only the events they
 * need.
 */
package com.kwai.dracarys.crossswipe;

/**
 * An implementation of SwipeListener with empty bodies for all callbacks.
 */
public class SimpleSwipeListener implements SwipeListener {

    @Override
    public void onSwipeStart(int orientation, int position, int totalCount) {

    }

    @Override
    public void onSwipeEnd(int orientation, int position, int totalCount) {

    }

    @Override
    public void onSwipeCancel(int orientation, int position, int totalCount) {

    }

    /**
     * Final, so every subclass reports the shared value from SwipeDefaults.
     */
    @Override
    public final String getTag() {
        return SwipeDefaults.defaultTag();
    }

    @Override
    public void onSwipeProgress(int orientation, int position, int totalCount) {

    }
}
