/*
 * Supplies the tag value that SimpleSwipeListener returns from getTag.
 */
package com.kwai.dracarys.crossswipe;

public abstract class SwipeDefaults {

    public static String defaultTag() {
        return "";
    }
}
