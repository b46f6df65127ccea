/*
 * Share type strings, each with the prefix "share_". They differ from the ShareChannels and
 * SharePlatform spellings, so values from these sets cannot be swapped for one another.
 */
package com.kwai.dracarys.share;

public final class ShareTypes {
    public static final String COPYLINK = "share_copylink";
    public static final String WECHAT_SESSION = "share_wxms";
    public static final String WECHAT_TIMELINE = "share_wxtl";
    public static final String QQ_SESSION = "share_qqms";
    public static final String QZONE = "share_qzone";
    public static final String WEIBO = "share_weibo";
}
