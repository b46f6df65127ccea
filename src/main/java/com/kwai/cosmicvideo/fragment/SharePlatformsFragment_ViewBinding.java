/*
 * Binds and clears SharePlatformsFragment's three layout fields for ButterKnife. The constructor
 * finds each required view by id as a LinearLayout and throws, naming the field, when it is
 * missing or of another type. unbind nulls the fields and throws if called a second time.
 */
package com.kwai.cosmicvideo.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;

public class SharePlatformsFragment_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind; null means the bindings are already cleared.
     */
    private SharePlatformsFragment target;

    public SharePlatformsFragment_ViewBinding(SharePlatformsFragment target, View source) {
        this.target = target;
        target.mTopShareLayout = Utils.findRequiredViewAsType(source, R.id.top_share_layout, "field 'mTopShareLayout'", LinearLayout.class);
        target.mBottomShareLayout = Utils.findRequiredViewAsType(source, R.id.bottom_share_layout, "field 'mBottomShareLayout'", LinearLayout.class);
        target.mShareItemGridView = Utils.findRequiredViewAsType(source, R.id.share_item_grid_view, "field 'mShareItemGridView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SharePlatformsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mTopShareLayout = null;
        target.mBottomShareLayout = null;
        target.mShareItemGridView = null;
    }
}
