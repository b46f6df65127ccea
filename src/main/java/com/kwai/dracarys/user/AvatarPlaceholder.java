package com.kwai.dracarys.user;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.kwai.cosmicvideo.R;
import com.velbeno.utility.AppContextHolder;

/**
 * What an avatar shows until (or instead of) the user's picture.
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
        return ContextCompat.getDrawable(AppContextHolder.appContext, getPlaceholderRes());
    }

    public static Drawable getDefaultPlaceholderDrawable() {
        return getPlaceholderDrawable();
    }

    public static Drawable getDefaultAvatar() {
        return getPlaceholderDrawable();
    }
}
