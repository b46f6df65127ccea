/*
 * Abstract holder of two private static methods that do nothing.
 */
package com.velbeno.gifshow.loading;

public abstract class LoadingUtils {

    private static void noOpFirst() {
    }

    private static void noOpSecond() {
    }
}
