/*
 * Channel name constants. QQ2 equals SharePlatform.QQ2, while QZONE "qz" differs from the platform
 * value "qzone".
 */
package com.kwai.dracarys.share;

public final class ShareChannels {
    public static final String WEIXIN = "weixin";
    public static final String WEIXIN_WOW = "weixin_wow";
    public static final String TIMELINE = "timeline";
    public static final String QQ2 = "qq2.0";
    public static final String QZONE = "qz";
}
