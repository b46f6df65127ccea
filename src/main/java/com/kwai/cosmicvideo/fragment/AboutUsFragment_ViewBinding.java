/*
 * Connects AboutUsFragment's annotated fields to views in its layout: the constructor looks up
 * each id in source and assigns the field, and unbind clears them all once.
 */
package com.kwai.cosmicvideo.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.view.EmojiTextView;
import com.kwai.cosmicvideo.view.SettingItemView;
import com.kwai.cosmicvideo.widget.KwaiActionBar;

public class AboutUsFragment_ViewBinding implements Unbinder {
    private AboutUsFragment target;

    /**
     * Every lookup is required: the Utils helpers throw, naming the field, when an id is absent,
     * and the AsType variants also check the view's class.
     */
    public AboutUsFragment_ViewBinding(AboutUsFragment target, View source) {
        this.target = target;

        target.mTitleRoot = Utils.findRequiredViewAsType(source, R.id.title_root, "field 'mTitleRoot'", KwaiActionBar.class);
        target.mAboutUsLogo = Utils.findRequiredView(source, R.id.about_us_logo, "field 'mAboutUsLogo'");
        target.mVersionView = Utils.findRequiredViewAsType(source, R.id.version_view, "field 'mVersionView'", EmojiTextView.class);
        target.mCheckUpgradeView = Utils.findRequiredViewAsType(source, R.id.check_upgrade_view, "field 'mCheckUpgradeView'", SettingItemView.class);
        target.mRatingMeView = Utils.findRequiredViewAsType(source, R.id.rating_me_view, "field 'mRatingMeView'", SettingItemView.class);
        target.mReadOfficialWebsiteView = Utils.findRequiredViewAsType(source, R.id.read_official_website_view, "field 'mReadOfficialWebsiteView'", SettingItemView.class);
        target.mUserServiceProtocolView = Utils.findRequiredViewAsType(source, R.id.user_service_protocol_view, "field 'mUserServiceProtocolView'", SettingItemView.class);
    }

    /**
     * The target is cleared first, so a second unbind throws IllegalStateException instead of
     * running again; every bound field then becomes null, which the fragment's mTitleRoot checks
     * detect.
     */
    @Override
    public void unbind() {
        AboutUsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleRoot = null;
        target.mAboutUsLogo = null;
        target.mVersionView = null;
        target.mCheckUpgradeView = null;
        target.mRatingMeView = null;
        target.mReadOfficialWebsiteView = null;
        target.mUserServiceProtocolView = null;
    }
}
