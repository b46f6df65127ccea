package com.kwai.dracarys.user;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.KwaiApp;

/**
 * What an avatar shows while its picture loads, or when the user has none.
 */
public final class AvatarPlaceholder {
  private AvatarPlaceholder() {
  }

  public static int getPlaceholderRes() {
    return R.drawable.avatar_placeholder;
  }

  public static int getBigPlaceholderRes() {
    return R.drawable.avatar_placeholder_big;
  }

  public static Drawable getPlaceholderDrawable() {
    return ContextCompat.getDrawable(KwaiApp.getAppContext(), R.drawable.avatar_placeholder);
  }

  /** The avatar of a user who has set none. */
  public static Drawable getDefaultPlaceholderDrawable() {
    return ContextCompat.getDrawable(KwaiApp.getAppContext(), R.drawable.avatar_default);
  }

  public static Drawable getDefaultAvatar() {
    return getDefaultPlaceholderDrawable();
  }
}
