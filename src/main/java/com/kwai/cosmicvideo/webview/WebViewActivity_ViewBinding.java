/*
 * Binder in the ButterKnife style. The constructor finds each view by id in source, checks its
 * type and stores it into the activity's fields, then routes clicks on the left button through a
 * debouncing listener to clickRightButton. unbind nulls those fields, removes the listener and
 * drops the target, so a second unbind throws.
 */
package com.kwai.cosmicvideo.webview;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.widget.KwaiActionBar;

public class WebViewActivity_ViewBinding implements Unbinder {
    private WebViewActivity target;
    private View leftButtonView;

    public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
        this.target = target;
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
        target.mRightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'mRightTv'", TextView.class);
        target.mLeftTv = Utils.findRequiredViewAsType(source, R.id.left_tv, "field 'mLeftTv'", TextView.class);
        target.mRightButton = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'mRightButton'", ImageButton.class);
        // The left button is fetched once as a plain View, cast for the field, and kept in
        // leftButtonView so that unbind can clear its click listener.
        View view = Utils.findRequiredView(source, R.id.left_btn, "field 'mLeftButton' and method 'clickRightButton'");
        target.mLeftButton = Utils.castView(view, R.id.left_btn, "field 'mLeftButton'", ImageButton.class);
        leftButtonView = view;
        // DebouncingOnClickListener filters rapid repeated clicks before doClick forwards them to
        // the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                target.clickRightButton();
            }
        });
        target.mActionBar = Utils.findRequiredViewAsType(source, R.id.title_root, "field 'mActionBar'", KwaiActionBar.class);
    }

    @Override
    public void unbind() {
        WebViewActivity target = this.target;
        // The target is null only after an earlier unbind, so calling unbind twice fails here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mWebView = null;
        target.mRightTv = null;
        target.mLeftTv = null;
        target.mRightButton = null;
        target.mLeftButton = null;
        target.mActionBar = null;
        leftButtonView.setOnClickListener(null);
        leftButtonView = null;
    }
}
