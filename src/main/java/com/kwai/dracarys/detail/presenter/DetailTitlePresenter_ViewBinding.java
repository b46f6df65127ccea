/*
 * Fills DetailTitlePresenter's view fields from a source view hierarchy and nulls them again on
 * unbind, so the presenter may use its views only between construction of this object and unbind.
 */
package com.kwai.dracarys.detail.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;

public class DetailTitlePresenter_ViewBinding implements Unbinder {
    private DetailTitlePresenter target;

    @UiThread
    public DetailTitlePresenter_ViewBinding(DetailTitlePresenter target, View source) {
        this.target = target;

        // Each lookup throws at once if the id is missing from source; the TextView lookups also
        // check the view's class, so a layout that swaps a view type fails here and not later.
        target.mDetailBackIcon = Utils.findRequiredView(source, R.id.detail_back_icon, "field 'mDetailBackIcon'");
        target.mDetailCountLayout = Utils.findRequiredView(source, R.id.detail_count_layout, "field 'mDetailCountLayout'");
        target.mViewCount = Utils.findRequiredViewAsType(source, R.id.view_count, "field 'mViewCount'", TextView.class);
        target.mLikeCount = Utils.findRequiredViewAsType(source, R.id.like_count, "field 'mLikeCount'", TextView.class);
        target.mPickCount = Utils.findRequiredViewAsType(source, R.id.pick_count, "field 'mPickCount'", TextView.class);
        target.mVideoDetailTitle = Utils.findRequiredView(source, R.id.video_detail_title, "field 'mVideoDetailTitle'");
    }

    @Override
    @CallSuper
    public final void unbind() {
        // Unbinding is allowed once: target is cleared first, so a second call finds it null and
        // throws.
        DetailTitlePresenter target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references stops the presenter from holding the views after unbind;
        // touching them afterwards throws NullPointerException.
        target.mDetailBackIcon = null;
        target.mDetailCountLayout = null;
        target.mViewCount = null;
        target.mLikeCount = null;
        target.mPickCount = null;
        target.mVideoDetailTitle = null;
    }
}
