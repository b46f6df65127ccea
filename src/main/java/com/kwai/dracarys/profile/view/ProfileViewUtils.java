/*
 * Abstract holder of two private static methods with empty bodies.
 */
package com.kwai.dracarys.profile.view;

public abstract class ProfileViewUtils {
    private static void resetFollowState() {
    }

    private static void resetUserState() {
    }
}
