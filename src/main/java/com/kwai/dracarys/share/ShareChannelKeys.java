/*
 * Channel key strings. weixin, timeline and qz match ShareChannels, but QQ is "qq" here and
 * "qq2.0" there.
 */
package com.kwai.dracarys.share;

public final class ShareChannelKeys {
    public static final String TIMELINE = "timeline";
    public static final String QZONE = "qz";
    public static final String WEIXIN = "weixin";
    public static final String QQ     = "qq";
    public static final String COPYLINK = "copylink";
}
