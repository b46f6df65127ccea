/*
 * Switches a page's root view between loading, error and loaded states. The web view is looked up
 * by id on every call. The error text view is created on the first failure, added to the root, and
 * from then on only shown or hidden.
 */
package com.kwai.yoda.titlebar;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kwai.yoda.R;
import com.kwai.yoda.bridge.YodaBaseWebView;

/**
 * Loading and error states of the page: the web view's progress bar while loading, and a message
 * in place of the web view when the page could not be loaded.
 */
public final class ViewComponentPresenter implements com.kwai.yoda.page.ViewComponentManager {
    private final View rootView;
    private TextView errorView;

    public ViewComponentPresenter(View rootView) {
        this.rootView = rootView;
    }

    private YodaBaseWebView webView() {
        // The web view is not stored. rootView must contain a YodaBaseWebView with id
        // yoda_web_view, or the calls below fail.
        return (YodaBaseWebView) rootView.findViewById(R.id.yoda_web_view);
    }

    @Override
    public final void showLoadingView() {
        webView().setProgressVisibility(View.VISIBLE);
    }

    @Override
    public final void hideLoadingView() {
        webView().setProgressVisibility(View.INVISIBLE);
    }

    @Override
    public final void showErrorView() {
        // rootView is cast to ViewGroup when the error view is first added, so it must be one.
        // LinearLayout params with MATCH_PARENT let the message fill the root.
        if (errorView == null) {
            errorView = new TextView(rootView.getContext());
            errorView.setText(R.string.yoda_page_load_failed);
            errorView.setGravity(Gravity.CENTER);
            ((ViewGroup) rootView).addView(errorView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        errorView.setVisibility(View.VISIBLE);
        // GONE rather than INVISIBLE frees the web view's space, so the error view can take it.
        webView().setVisibility(View.GONE);
    }

    @Override
    public final void onPageLoadSuccess() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        // The error view stays null until a load fails, hence the check. On success the web view
        // is shown again.
        webView().setVisibility(View.VISIBLE);
    }

    @Override
    public final View getContentView() {
        return rootView;
    }
}
