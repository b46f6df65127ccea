/*
 * Fills the four view fields of a SeriesFeedListFragment (the grid, the empty panel, its text and
 * the refresh button) from the inflated layout, and clears them on unbind. A missing or mistyped
 * view makes the constructor throw. unbind throws if called a second time.
 */
package com.kwai.cosmicvideo.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.view.CustomTextView;

public class SeriesFeedListFragment_ViewBinding implements Unbinder {
    private SeriesFeedListFragment target;

    public SeriesFeedListFragment_ViewBinding(SeriesFeedListFragment target, View source) {
        this.target = target;
        target.seriesRecyclerView = Utils.findRequiredViewAsType(source, R.id.series_recycler_view, "field 'seriesRecyclerView'", RecyclerView.class);
        target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyTextView'", CustomTextView.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
        target.mRefreshButton = Utils.findRequiredViewAsType(source, R.id.refresh_button, "field 'mRefreshButton'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // target is null after a first unbind, which makes a repeated call fail rather than pass
        // silently.
        SeriesFeedListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.seriesRecyclerView = null;
        target.emptyTextView = null;
        target.emptyLayout = null;
        target.mRefreshButton = null;
    }
}
