/*
 * Looks up every @BindView view of SeriesDetailFragment by id in the inflated root and assigns it
 * to the matching field; unbind nulls those same fields. ButterKnife.bind in the fragment returns
 * this object as the Unbinder.
 */
package com.kwai.cosmicvideo.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.image.KwaiImageView;

public class SeriesDetailFragment_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null afterwards marks the binding as cleared.
     */
    private SeriesDetailFragment target;

    public SeriesDetailFragment_ViewBinding(SeriesDetailFragment target, View source) {
        this.target = target;

        // Required lookups fail at bind time if an id is missing or its view has another type, and
        // the quoted field name appears in that error.
        target.detailViewpager = Utils.findRequiredViewAsType(source, R.id.detail_viewpager, "field 'detailViewpager'", ViewPager.class);
        target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", LinearLayout.class);
        target.mCloseButton = Utils.findRequiredView(source, R.id.close_button, "field 'mCloseButton'");
        target.mLeftButton = Utils.findRequiredView(source, R.id.left_button, "field 'mLeftButton'");
        target.mTouchChangeGuideView = Utils.findRequiredView(source, R.id.touch_change_guide_layout, "field 'mTouchChangeGuideView'");
        target.userAvatarView = Utils.findRequiredViewAsType(source, R.id.user_avatar_view, "field 'userAvatarView'", KwaiImageView.class);
        target.userNameView = Utils.findRequiredViewAsType(source, R.id.user_name_view, "field 'userNameView'", TextView.class);
        target.userInfoLayout = Utils.findRequiredViewAsType(source, R.id.user_info_layout, "field 'userInfoLayout'", LinearLayout.class);
        target.mLikeTouchView = Utils.findRequiredViewAsType(source, R.id.like_touch_view, "field 'mLikeTouchView'", FrameLayout.class);
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        SeriesDetailFragment target = this.target;
        // A second unbind throws rather than silently nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.detailViewpager = null;
        target.progressLayout = null;
        target.mCloseButton = null;
        target.mLeftButton = null;
        target.mTouchChangeGuideView = null;
        target.userAvatarView = null;
        target.userNameView = null;
        target.userInfoLayout = null;
        target.mLikeTouchView = null;
        target.mTopBar = null;
    }
}
