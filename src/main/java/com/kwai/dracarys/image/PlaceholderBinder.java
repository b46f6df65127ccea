/*
 * Puts an avatar placeholder on a KwaiImageView and then binds the given urls to it; the flag
 * picks the default placeholder over the regular one.
 */
package com.kwai.dracarys.image;

import android.graphics.drawable.Drawable;

import com.kwai.dracarys.user.AvatarPlaceholder;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.model.CDNUrl;

import java.util.List;

public final class PlaceholderBinder {
    public static void setImageWithPlaceholder(
            KwaiImageView imageView, List<CDNUrl> urlList, boolean useDefaultPlaceholder) {
        Drawable placeholder;
        if (useDefaultPlaceholder) {
            placeholder = AvatarPlaceholder.getDefaultPlaceholderDrawable();
        } else {
            placeholder = AvatarPlaceholder.getPlaceholderDrawable();
        }
        // Set before bindUrls, so the placeholder is already on the view when the urls are bound.
        imageView.setPlaceHolderImage(placeholder);
        imageView.bindUrls(urlList);
    }
}
