/*
 * Holds the push receive permission string in a nested static holder class.
 */
package com.kwai.dracarys;

/**
 * push constant
 */
public final class PushConstants {

    public static final class PushPermissionHolder {
        public static final String MIPUSH_RECEIVE_PERMISSION = "com.kwai.cosmicvideo.permission.MIPUSH_RECEIVE";
    }
}
