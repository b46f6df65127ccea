/*
 * Describes the four share targets the panel offers. Each constant carries its icon and label
 * resources, share type, channel key, share id and platform name, which the share code reads
 * through the ForwardPlatform getters. The two WeChat constants and the two QQ constants each
 * share a client app: isWechat() splits them, and both the package name and the install check
 * follow that split.
 */
package com.velbeno.gifshow.share.supplier;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.share.DefaultSharePlatformConfig;
import com.kwai.dracarys.share.ShareChannelKeys;
import com.kwai.dracarys.share.ShareOperationType;
import com.kwai.dracarys.share.SharePlatformData;
import com.kwai.dracarys.share.ShareTypes;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.velbeno.gifshow.share.ForwardPlatform;
import com.velbeno.utility.AppContextHolder;

/** The platforms the share panel forwards to: WeChat (friend, moments) and QQ (friend, QZone). */
enum ForwardPlatforms implements ForwardPlatform {
  /**
   * Constructor arguments run in field order: icon, label, share type, platform key, share id,
   * platform name.
   */
  WECHAT(R.drawable.share_btn_wechat, R.string.share_wechat, ShareOperationType.FORWARD_WECHAT_FRIEND,
      ShareChannelKeys.WEIXIN, ShareTypes.WECHAT_SESSION, SharePlatformData.SharePlatform.WECHAT),
  WECHAT_MOMENTS(R.drawable.share_btn_wechat_moment, R.string.share_wechat_moments,
      ShareOperationType.FORWARD_WECHAT_MOMENT, ShareChannelKeys.TIMELINE, ShareTypes.WECHAT_TIMELINE,
      SharePlatformData.SharePlatform.WECHAT_MOMENTS),
  QQ(R.drawable.share_btn_qq, R.string.share_qq, ShareOperationType.FORWARD_QQ, ShareChannelKeys.QQ,
      ShareTypes.QQ_SESSION, SharePlatformData.SharePlatform.QQ2),
  QZONE(R.drawable.share_btn_qzone, R.string.share_qzone, ShareOperationType.FORWARD_QZONE,
      ShareChannelKeys.QZONE, ShareTypes.QZONE, SharePlatformData.SharePlatform.QZONE);

  private final int iconResId;
  private final int textResId;
  private final ShareOperationType shareType;
  private final String platformKey;
  private final String shareId;
  private final String platformName;

  ForwardPlatforms(int iconResId, int textResId, ShareOperationType shareType, String platformKey,
      String shareId, String platformName) {
    this.iconResId = iconResId;
    this.textResId = textResId;
    this.shareType = shareType;
    this.platformKey = platformKey;
    this.shareId = shareId;
    this.platformName = platformName;
  }

  /**
   * True only for WECHAT and WECHAT_MOMENTS; QQ and QZONE fall to the QQ branch of the methods
   * below.
   */
  boolean isWechat() {
    return this == WECHAT || this == WECHAT_MOMENTS;
  }

  @Override
  public int getIconResId() {
    return iconResId;
  }

  @Override
  public int getTextResId() {
    return textResId;
  }

  @Override
  public String getText() {
    return DefaultImpls.getDefaultText();
  }

  @Override
  public String getTextKey() {
    return DefaultImpls.getDefaultTextKey();
  }

  @Override
  public ShareOperationType getShareType() {
    return shareType;
  }

  @Override
  public String getPlatformKey() {
    return platformKey;
  }

  @Override
  public String getShareId() {
    return shareId;
  }

  @Override
  public String getPlatformName() {
    return platformName;
  }

  @Override
  public String getPackageName() {
    // Both QQ targets open the QQ client, so QZONE also reports the QQ package.
    return isWechat() ? "com.tencent.mm" : "com.tencent.mobileqq";
  }

  @Override
  public boolean isAvailable() {
    // WeChat has to be asked through an API object built with the app id from the default share
    // config, while QQ is checked by a static call; both use the application context, so neither
    // check needs an activity.
    if (isWechat()) {
      return WXAPIFactory.createWXAPI(AppContextHolder.appContext,
          new DefaultSharePlatformConfig().getWxAppId(), false).isWXAppInstalled();
    }
    return Tencent.isQQInstalled(AppContextHolder.appContext);
  }
}
