/*
 * Connects a KwaiWebViewFragment to its layout. The constructor fills the four view fields and
 * throws if any required view is absent. It also routes clicks on the back and retry buttons to
 * the fragment's handlers. unbind reverses this and may run only once.
 */
package com.kwai.dracarys.h5;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.h5.webview.KwaiWebView;

public class KwaiWebViewFragment_ViewBinding implements Unbinder {
    private KwaiWebViewFragment target;

    /**
     * Kept so unbind can remove the back button's click listener; view2131296793 does the same for
     * the retry button.
     */
    private View view2131296275;

    private View view2131296793;

    @UiThread
    public KwaiWebViewFragment_ViewBinding(final KwaiWebViewFragment target, View source) {
        this.target = target;

        View view;
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", KwaiWebView.class);
        view = Utils.findRequiredView(source, R.id.action_bar_back, "field 'mBackView' and method 'onBackClick'");
        target.mBackView = view;
        view2131296275 = view;
        // DebouncingOnClickListener drops clicks that arrive before the first one has been
        // handled, so a double tap calls onBackClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBackClick(clickedView);
            }
        });
        target.mActionBar = Utils.findRequiredView(source, com.kwai.opensdk.R.id.action_bar, "field 'mActionBar'");
        target.mRetryView = Utils.findRequiredView(source, R.id.retry_view, "field 'mRetryView'");
        view = Utils.findRequiredView(source, R.id.retry_btn, "method 'onRetryBtnClick'");
        view2131296793 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onRetryBtnClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        KwaiWebViewFragment target = this.target;
        // A second call throws because target is cleared on the first. The listeners are removed
        // so the views no longer reach the fragment.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        target.mWebView = null;
        target.mBackView = null;
        target.mActionBar = null;
        target.mRetryView = null;

        view2131296275.setOnClickListener(null);
        view2131296275 = null;
        view2131296793.setOnClickListener(null);
        view2131296793 = null;
    }
}
