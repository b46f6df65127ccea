/*
 * ButterKnife binding for KwaiActionBar: the constructor fills the bar's three view fields by id
 * and routes title_root clicks through a debouncing listener to onActionBarClick, and unbind
 * clears those fields and the click listener.
 */
package com.kwai.cosmicvideo.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;

public class KwaiActionBar_ViewBinding implements Unbinder {
    private KwaiActionBar target;
    private View titleRootView;

    public KwaiActionBar_ViewBinding(final KwaiActionBar target, View source) {
        this.target = target;
        target.mLeftButton = source.findViewById(R.id.left_btn);
        target.mRightButton = source.findViewById(R.id.right_btn);
        target.mTitleTextView = (TextView) Utils.findOptionalViewAsType(source, R.id.title_tv, "field 'mTitleTextView'", TextView.class);
        // title_root is required and a layout without it fails here, while the other three views
        // may be absent and stay null.
        this.titleRootView = Utils.findRequiredView(source, R.id.title_root, "method 'onActionBarClick'");
        this.titleRootView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onActionBarClick(view);
            }
        });
    }

    /**
     * Works once; a second call throws because target has already been cleared.
     */
    public void unbind() {
        KwaiActionBar target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mLeftButton = null;
        target.mRightButton = null;
        target.mTitleTextView = null;
        this.titleRootView.setOnClickListener(null);
        this.titleRootView = null;
    }
}
