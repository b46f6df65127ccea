/*
 * Sizes a grid cell to one third of the screen width less two gaps, with a 3:4 width-to-height
 * ratio, and writes both sizes into the root view's layout params.
 */
package com.kwai.dracarys.profile.presenter;

import com.kwai.cosmicvideo.R;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.smile.inject.api.annotation.Injectable;
import com.velbeno.utility.DisplayUtils;

@Injectable
public class ProfileGridPresenter extends PresenterBase {
    public int mWidth;
    public int mHeight;

    @Override
    protected void onCreate() {
        super.onCreate();
        int space = getResources().getDimensionPixelSize(R.dimen.profile_grid_space);
        // Example: a 1080 px screen and 12 px space give (1080 - 24) / 3 = 352 px wide, and the
        // height becomes 352 * 4 / 3 = 469.33, truncated to 469 px.
        mWidth = (DisplayUtils.getScreenWidth(getActivity()) - space * 2) / 3;
        getRootView().getLayoutParams().width = mWidth;
        mHeight = (int) (mWidth * 4d / 3);
        getRootView().getLayoutParams().height = mHeight;
    }
}
