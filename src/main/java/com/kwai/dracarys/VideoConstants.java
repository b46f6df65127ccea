/*
 * Holds a single public string constant whose value is "video".
 */
package com.kwai.dracarys;

public final class VideoConstants {

    public static final String VIDEO = "video";
}
