/*
 * Binds and unbinds the views of SeriesFeedListActivity in ButterKnife's binding style. The
 * constructor fills the activity's title bar field from the given root view. unbind releases it.
 */
package com.kwai.cosmicvideo.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.widget.KwaiActionBar;

public class SeriesFeedListActivity_ViewBinding implements Unbinder {
    private SeriesFeedListActivity target;

    public SeriesFeedListActivity_ViewBinding(SeriesFeedListActivity target, View source) {
        this.target = target;
        // ButterKnife's required lookup throws if R.id.title_root is absent or is not an action
        // bar of the expected type.
        target.mTitleRoot = Utils.findRequiredViewAsType(source, R.id.title_root, "field 'mTitleRoot'", KwaiActionBar.class);
    }

    @Override
    public void unbind() {
        SeriesFeedListActivity target = this.target;
        // A second unbind finds target already cleared and throws, so unbind may run only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mTitleRoot = null;
    }
}
