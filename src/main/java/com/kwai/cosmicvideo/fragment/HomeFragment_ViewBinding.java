/*
 * Looks up five views in the source view by resource id and stores them on the HomeFragment's
 * fields, two of them cast to PullToZoomRecyclerViewEx and RelativeLayout; unbind later sets all
 * five back to null.
 */
package com.kwai.cosmicvideo.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;
import com.velbeno.widget.pulltozoom.PullToZoomRecyclerViewEx;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        // The string names the field, for the error raised when the id is missing or the view has
        // the wrong type.
        target.pullToZoomRecyclerViewEx = Utils.findRequiredViewAsType(source, R.id.series_live_recycler_view, "field 'pullToZoomRecyclerViewEx'", PullToZoomRecyclerViewEx.class);
        target.titleBackgroundView = Utils.findRequiredView(source, R.id.title_background_view, "field 'titleBackgroundView'");
        target.menuButton = Utils.findRequiredView(source, R.id.menu_button, "field 'menuButton'");
        target.progressView = Utils.findRequiredView(source, R.id.progress_view, "field 'progressView'");
        target.toolBarLayout = Utils.findRequiredViewAsType(source, R.id.tool_bar_layout, "field 'toolBarLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // The target is cleared before the fields are, so this binding can be unbound only once; a
        // second call finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pullToZoomRecyclerViewEx = null;
        target.titleBackgroundView = null;
        target.menuButton = null;
        target.progressView = null;
        target.toolBarLayout = null;
    }
}
