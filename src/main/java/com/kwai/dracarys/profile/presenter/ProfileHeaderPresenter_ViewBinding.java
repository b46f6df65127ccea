/*
 * Connects ProfileHeaderPresenter's view fields to views found by id in a source hierarchy and
 * routes taps on the avatar and on the tag tip to the presenter's click methods. The constructor
 * fails through Utils when a required view is missing. unbind clears the fields and both
 * listeners, and it may run only once.
 */
package com.kwai.dracarys.profile.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.widget.FoldingTextView2;
import com.velbeno.gifshow.image.KwaiImageView;

public class ProfileHeaderPresenter_ViewBinding implements Unbinder {
    private ProfileHeaderPresenter target;

    /**
     * The avatar and tip views are kept so unbind can detach the listeners set on them.
     */
    private View avatarView;

    private View tagsTipsView;

    @UiThread
    public ProfileHeaderPresenter_ViewBinding(final ProfileHeaderPresenter target, View source) {
        this.target = target;

        View view;
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.profile_header_name, "field 'mUserName'", TextView.class);
        // One lookup serves both the field and the click handler; the description covers both uses
        // for the error message.
        view = Utils.findRequiredView(source, R.id.profile_header_avatar, "field 'mAvatar' and method 'onAvatarClick'");
        target.mAvatar = Utils.castView(view, R.id.profile_header_avatar, "field 'mAvatar'", KwaiImageView.class);
        avatarView = view;
        // DebouncingOnClickListener filters out repeated taps before forwarding to onAvatarClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAvatarClick(v);
            }
        });
        target.mCityInfo = Utils.findRequiredViewAsType(source, R.id.profile_header_city, "field 'mCityInfo'", TextView.class);
        target.mUserDes = Utils.findRequiredViewAsType(source, R.id.profile_header_des, "field 'mUserDes'", FoldingTextView2.class);
        target.mUserSex = Utils.findRequiredViewAsType(source, R.id.profile_header_sex, "field 'mUserSex'", TextView.class);
        target.mFansNum = Utils.findRequiredViewAsType(source, R.id.profile_header_fans_num, "field 'mFansNum'", TextView.class);
        target.mPickNum = Utils.findRequiredViewAsType(source, R.id.profile_header_pick_num, "field 'mPickNum'", TextView.class);
        target.mFollowNum = Utils.findRequiredViewAsType(source, R.id.profile_header_follow_num, "field 'mFollowNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.profile_header_tips, "field 'mTagsTips' and method 'onAddTagViewClick'");
        target.mTagsTips = Utils.castView(view, R.id.profile_header_tips, "field 'mTagsTips'", TextView.class);
        tagsTipsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddTagViewClick(v);
            }
        });
        // Bound as a plain View; the presenter's onCreate sets its click handling.
        target.mPickedGroup = Utils.findRequiredView(source, R.id.profile_header_pick_group, "field 'mPickedGroup'");
    }

    /**
     * target is nulled before the fields are cleared, so a second call throws
     * IllegalStateException instead of clearing twice.
     */
    @Override
    @CallSuper
    public void unbind() {
        ProfileHeaderPresenter target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUserName = null;
        target.mAvatar = null;
        target.mCityInfo = null;
        target.mUserDes = null;
        target.mUserSex = null;
        target.mFansNum = null;
        target.mPickNum = null;
        target.mFollowNum = null;
        target.mTagsTips = null;
        target.mPickedGroup = null;

        // Removing the listeners stops the views from calling back into the presenter after it is
        // released.
        avatarView.setOnClickListener(null);
        avatarView = null;
        tagsTipsView.setOnClickListener(null);
        tagsTipsView = null;
    }
}
