/*
 * Fills the four view fields of a LikedAuthorListFragment from the inflated layout by resource id,
 * each cast to its declared type, and nulls them again on unbind; the fragment reaches this
 * through ButterKnife.bind and keeps the result as its unbinder.
 */
package com.kwai.cosmicvideo.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.view.CustomTextView;

public class LikedAuthorListFragment_ViewBinding implements Unbinder {
    private LikedAuthorListFragment target;

    public LikedAuthorListFragment_ViewBinding(LikedAuthorListFragment target, View source) {
        this.target = target;
        target.mAuthorRecyclerView = Utils.findRequiredViewAsType(source, R.id.author_recycler_view, "field 'mAuthorRecyclerView'", RecyclerView.class);
        target.mEmptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mEmptyText'", CustomTextView.class);
        target.mRefreshButton = Utils.findRequiredViewAsType(source, R.id.refresh_button, "field 'mRefreshButton'", LinearLayout.class);
        target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        LikedAuthorListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the target reference first makes any later unbind call throw instead of running
        // twice.
        this.target = null;
        target.mAuthorRecyclerView = null;
        target.mEmptyText = null;
        target.mRefreshButton = null;
        target.mEmptyLayout = null;
    }
}
