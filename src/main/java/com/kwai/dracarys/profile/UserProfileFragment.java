/*
 * Adds the user-profile pieces to the shared profile fragment: a header follow presenter joins the
 * page list and an action-bar presenter built with false joins the fragment's presenter. Each
 * override calls the superclass first, so the base presenters stay and the new ones come after
 * them. It also turns off page tracking, supplies its own refreshable list layout and reports the
 * page code PROFILE.
 */
package com.kwai.dracarys.profile;

import android.support.v4.app.Fragment;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.profile.presenter.ProfileActionBarPresenter;
import com.kwai.dracarys.profile.presenter.UserProfileHeaderFollowPresenter;
import com.smile.gifmaker.mvps.presenter.PresenterBase;

/**
 * 用户详情Fragment
 */
public final class UserProfileFragment extends BaseProfileFragment {

    public static Fragment newInstance() {
        return new UserProfileFragment();
    }

    @Override
    protected void setPageList(PresenterBase pageList) {
        super.setPageList(pageList);
        pageList.add(new UserProfileHeaderFollowPresenter());
    }

    @Override
    public PresenterBase createPresenter() {
        PresenterBase presenterBase = super.createPresenter();
        presenterBase.add(new ProfileActionBarPresenter(false));
        return presenterBase;
    }

    @Override
    protected boolean shouldSkipPageTracking() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.user_profile_refresh_recycler_list_layout;
    }

    @Override
    public String getPageCode() {
        return "PROFILE";
    }
}
