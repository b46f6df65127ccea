/*
 * Wires SettingFragment's view fields to views in an inflated layout and clears them again, acting
 * as ButterKnife's Unbinder for that fragment. The constructor looks up each field's view by
 * resource id and casts it to the field's type; findRequiredViewAsType throws, naming the field,
 * when the view is missing or of another type. unbind nulls every field so the fragment keeps no
 * view references after onDestroyView.
 */
package com.kwai.cosmicvideo.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.image.KwaiImageView;
import com.kwai.cosmicvideo.view.EmojiTextView;
import com.kwai.cosmicvideo.view.SettingItemView;
import com.kwai.cosmicvideo.widget.KwaiActionBar;

public class SettingFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; null marks the bindings as cleared.
     */
    private SettingFragment target;

    public SettingFragment_ViewBinding(SettingFragment target, View source) {
        this.target = target;
        target.userNameView = Utils.findRequiredViewAsType(source, R.id.user_name_view, "field 'userNameView'", EmojiTextView.class);
        target.userDescriptionView = Utils.findRequiredViewAsType(source, R.id.user_description_view, "field 'userDescriptionView'", EmojiTextView.class);
        target.userAvatarView = Utils.findRequiredViewAsType(source, R.id.user_avatar_view, "field 'userAvatarView'", KwaiImageView.class);
        target.itemListLayout = Utils.findRequiredViewAsType(source, R.id.item_list_layout, "field 'itemListLayout'", LinearLayout.class);
        target.iLikesView = Utils.findRequiredViewAsType(source, R.id.i_likes_view, "field 'iLikesView'", SettingItemView.class);
        target.clearCacheView = Utils.findRequiredViewAsType(source, R.id.clear_cache_view, "field 'clearCacheView'", SettingItemView.class);
        target.feedbackView = Utils.findRequiredViewAsType(source, R.id.feedback_view, "field 'feedbackView'", SettingItemView.class);
        target.appAboutUsView = Utils.findRequiredViewAsType(source, R.id.app_about_us_view, "field 'appAboutUsView'", SettingItemView.class);
        target.mLogoutView = Utils.findRequiredViewAsType(source, R.id.logout_view, "field 'mLogoutView'", SettingItemView.class);
        target.mTitleRoot = Utils.findRequiredViewAsType(source, R.id.title_root, "field 'mTitleRoot'", KwaiActionBar.class);
    }

    @Override
    public void unbind() {
        SettingFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.userNameView = null;
        target.userDescriptionView = null;
        target.userAvatarView = null;
        target.itemListLayout = null;
        target.iLikesView = null;
        target.clearCacheView = null;
        target.feedbackView = null;
        target.appAboutUsView = null;
        target.mLogoutView = null;
        target.mTitleRoot = null;
    }
}
