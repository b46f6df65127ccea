package com.velbeno.gifshow.share;

import com.kwai.dracarys.share.ShareOperationType;

/**
 * A place the share panel can send to (or an entry shown like one): its icon and text, the keys it
 * is logged and linked under, and whether it can be used on this device.
 */
public interface ForwardPlatform {
  int getIconResId();

  int getTextResId();

  String getText();

  String getTextKey();

  ShareOperationType getShareType();

  /** The channel key share links carry ({@code cc}) and share configs are kept under. */
  String getPlatformKey();

  default boolean isVisible() {
    return true;
  }

  default boolean isSelected() {
    return false;
  }

  default boolean isChecked() {
    return false;
  }

  default boolean isForward() {
    return true;
  }

  default boolean isFakeForward() {
    return false;
  }

  default String getEventKey() {
    return getPlatformKey();
  }

  default String getShareId() {
    return getPlatformKey();
  }

  default String getLogKey() {
    return getPlatformKey();
  }

  /** The package of the app that takes the share, none when no other app is opened. */
  default String getPackageName() {
    return null;
  }

  /** Whether the app that takes the share is there. */
  default boolean isAvailable() {
    return true;
  }

  /** The platform's name as the share data names it (see SharePlatformData.SharePlatform). */
  default String getPlatformName() {
    return getPlatformKey();
  }

  final class DefaultImpls {
    private DefaultImpls() {
    }

    public static String getDefaultText() {
      return null;
    }

    public static String getDefaultTextKey() {
      return null;
    }
  }
}
