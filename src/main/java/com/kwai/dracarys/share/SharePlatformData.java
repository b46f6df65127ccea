/*
 * A Gson-mapped description of one share: its id, its platform, method and mode strings, and a
 * nested ShareConfig with text, cover and link settings. The nested annotation types list the
 * allowed strings for those fields. mapPlatformToCode turns a platform string into one of the two
 * platform codes or -1.
 */
package com.kwai.dracarys.share;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.model.CDNUrl;

import java.io.Serializable;

public final class SharePlatformData implements Serializable
{
  /**
   * "qq2.0" and "wechat" map to this code, and "qzone" and "wechat_moments" map to the next one.
   */
  public static final int SHARE_PLATFORM_FRIEND = 26;
  public static final int SHARE_PLATFORM_MOMENTS = 36;
  /**
   * The fixed serialVersionUID keeps Java-serialized instances readable as long as the fields stay
   * compatible.
   */
  private static final long serialVersionUID = -5718457745871251952L;
  @SerializedName("shareId")
  public String shareId;
  @SerializedName("sharePlatform")
  @SharePlatform
  public String sharePlatform;
  @SerializedName("shareMethod")
  @ShareMethod
  public String shareMethod;
  @SerializedName("shareMode")
  @ShareMode
  public String shareMode;
  @SerializedName("shareConfig")
  public ShareConfig shareConfig;

  /**
   * Maps a share platform to its share code, or -1 for an unknown platform.
   */
  public static int mapPlatformToCode(@SharePlatform String paramString) {
        int shareCode;

        // The hash switch only narrows the candidates, and each case confirms its match with
        // equals. Any other string, such as "copylink" or "wechat_wow", ends at -1. A null
        // argument throws NullPointerException on hashCode.
        switch (paramString.hashCode())
        {
            case -791770330:
                shareCode = paramString.equals("wechat") ? 2 : -1;
                break;
            case 107773780:
                shareCode = paramString.equals("qq2.0") ? 0 : -1;
                break;
            case 108102557:
                shareCode = paramString.equals("qzone") ? 1 : -1;
                break;
            case 594307674:
                shareCode = paramString.equals("wechat_moments") ? 3 : -1;
                break;
            default:
                shareCode = -1;
        }

        // Example: "qzone" gives shareCode 1 and returns SHARE_PLATFORM_MOMENTS, 36. "wechat"
        // gives 2 and returns SHARE_PLATFORM_FRIEND, 26.
        switch (shareCode) {
            case 0: return SHARE_PLATFORM_FRIEND;
            case 1: return SHARE_PLATFORM_MOMENTS;
            case 2: return SHARE_PLATFORM_FRIEND;
            case 3: return SHARE_PLATFORM_MOMENTS;
            default: return -1;
        }
    }

  /**
   * Lists the platform strings. Only QQ2, QZONE, WECHAT and WECHAT_MOMENTS get a code from
   * mapPlatformToCode. A channel spelling such as "qz" returns -1.
   */
  public static @interface SharePlatform
  {
    public static final String UNKNOWN = "";
    public static final String COPYLINK = "copylink";
    public static final String QZONE = "qzone";
    public static final String WECHAT = "wechat";
    public static final String QQ2 = "qq2.0";
    public static final String WECHAT_WOW = "wechat_wow";
    public static final String WECHAT_MOMENTS = "wechat_moments";
    }

    /**
     * Gson fills this from the shareConfig object. The class has an implicit no-argument
     * constructor, so the field initializers run, and a missing coverWidth or coverHeight stays at
     * 420 or 337.
     */
    public static final class ShareConfig implements Serializable
    {
    private static final long serialVersionUID = -2695359908051345162L;
    /**
     * 分享文案
     */
    @SerializedName("shareMessage")
    public String shareMessage;
    /**
     * 分享的标题
     */
    @SerializedName("title")
    public String mTitle;
    /**
     * 分享的子标题
     */
    @SerializedName("subTitle")
    public String subTitle;
    /**
     * 封面URL列表
     */
    @SerializedName("coverUrls")
    public CDNUrl[] coverUrls;
    /**
     * 封面URL
     */
    @SerializedName("coverUrl")
    public String coverUrl;
    /**
     * 分享使用的封面宽度
     */
    @SerializedName("coverWidth")
    public int coverWidth = 420;
    /**
     * 分享使用的封面高度
     */
    @SerializedName("coverHeight")
    public int coverHeight = 337;
    /**
     * 分享地址(H5)
     */
    @SerializedName("shareUrl")
    public String shareUrl;
    /**
     * H5标题的最大长度
     */
    @SerializedName("maxH5TitleLength")
    public int maxH5TitleLength;
    @SerializedName("source") public String source;
    /** The platform's share code (SHARE_PLATFORM_FRIEND or SHARE_PLATFORM_MOMENTS), -1 for others. */
    public int platformCode;
    }

  /**
   * Allowed shareMethod strings.
   */
  public static @interface ShareMethod
  {
    public static final String PICTURE = "picture";
    public static final String IMAGE = "image";
    public static final String H5 = "h5";
    public static final String DOWNLOAD = "download";
    public static final String CARD = "card";
  }

  /**
   * APP is the only shareMode value declared.
   */
  public static @interface ShareMode
  {
    public static final String APP = "app";
  }
}
