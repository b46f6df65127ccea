/*
 * The own-profile screen built on BaseProfileFragment. It adds an action bar presenter and a more
 * presenter to the fragment presenter, and editing, relation click and publish presenters to the
 * header presenters after the base four. Its page code "MY_PROFILE" names the logging page that
 * the base builds in onCreate. Page tracking is skipped, and the screen uses its own list layout.
 */
package com.kwai.dracarys.profile;

import android.support.v4.app.Fragment;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.profile.presenter.MyProfileEditInfomationPresenter;
import com.kwai.dracarys.profile.presenter.MyProfileHeaderRelationClickPresenter;
import com.kwai.dracarys.profile.presenter.MyProfileMorePresenter;
import com.kwai.dracarys.profile.presenter.ProfileActionBarPresenter;
import com.kwai.dracarys.profile.presenter.ProfilePublishPresenter;
import com.smile.gifmaker.mvps.presenter.PresenterBase;

public final class MyProfileFragment extends BaseProfileFragment {
    private static final String TAG = "MyProfileFragment";

    public static Fragment newInstance() {
        return new MyProfileFragment();
    }

    @Override
    public PresenterBase createPresenter() {
        // These are added after the status bar presenter from the base.
        PresenterBase presenter = super.createPresenter();
        presenter.add(new ProfileActionBarPresenter(true));
        presenter.add(new MyProfileMorePresenter());
        return presenter;
    }

    @Override
    protected void setPageList(PresenterBase presenterManager) {
        // The base presenters are added first, so these are bound to the header after them in
        // setupRecyclerView.
        super.setPageList(presenterManager);
        presenterManager.add(new MyProfileEditInfomationPresenter());
        presenterManager.add(new MyProfileHeaderRelationClickPresenter());
        presenterManager.add(new ProfilePublishPresenter());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean shouldSkipPageTracking() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.profile_refresh_recycler_list_layout;
    }

    @Override
    public String getPageCode() {
        return "MY_PROFILE";
    }
}
