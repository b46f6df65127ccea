/*
 * Platform label, plus "Dracarys", the JavaScript interface name used for the page bridge.
 */
package com.kwai.dracarys.h5;

public final class WebConstants {
    public static final String PLATFORM_ANDROID = "Android";
    public static final String BRIDGE_NAME = "Dracarys";
}
