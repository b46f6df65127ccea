/*
 * Fragment that shows one web page taken from its arguments. onViewCreated binds views, builds the
 * web view's helpers, applies an optional background color from the URL, then syncs cookies and
 * loads the page. The web view client reports to ProgressListener, which drives the progress bar
 * and the retry view, and a JsInjector is exposed to page scripts. The back and retry buttons act
 * on the web view, and lifecycle callbacks pause, resume and finally destroy it.
 */
package com.kwai.dracarys.h5;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kuaishou.android.toast.ToastHelper;
import com.kwai.dracarys.h5.cookie.WebCookieManager;
import com.kwai.dracarys.h5.jsinject.JsInjectHolder;
import com.kwai.dracarys.h5.jsinject.JsInjector;
import com.kwai.dracarys.h5.webclient.BaseWebViewClient;
import com.kwai.dracarys.h5.webclient.KwaiWebViewClient;
import com.kwai.dracarys.h5.webview.KwaiWebView;
import com.kwai.opensdk.R;
import com.velbeno.gifshow.activity.BaseActivity;
import com.velbeno.utility.NetworkUtil;
import com.velbeno.utility.ViewUtils;

public class KwaiWebViewFragment extends BaseWebViewFragment {

    private static void noOp() {}

    private static int getLayoutId() {
        return com.kwai.cosmicvideo.R.layout.webview_transparent;
    }

    private static final String BG_COLOR_PARAM = "webview_bgcolor";

    /**
     * Placeholder host with no config, title or back handling, so the field is non-null until
     * setActionBarHost replaces it.
     */
    private BaseWebViewFragment.ActionBarHost actionBarHost = new BaseWebViewFragment.ActionBarHost() {
        @Override
        public BaseWebViewFragment.ActionBarConfig getActionBarConfig() {
            return null;
        }

        @Override
        public String getActionBarTitle() {
            return null;
        }

        @Override
        public void onBackClicked() {
        }
    };

    @BindView(com.kwai.cosmicvideo.R.id.webView)
    public KwaiWebView mWebView;
    @BindView(com.kwai.cosmicvideo.R.id.action_bar_back)
    public View mBackView;
    @BindView(R.id.action_bar)
    public View mActionBar;
    @BindView(com.kwai.cosmicvideo.R.id.retry_view)
    public View mRetryView;

    /**
     * Package-private so LoadingListener and ProgressListener can read it; created in initWebView.
     */
    JsInjectHolder actionBarManager;
    private KwaiWebViewClient webClient;
    private JsInjector jsBridge;
    private CloseInterceptor closeInterceptor;
    private BackInterceptor backInterceptor;

    private boolean isDarkTheme = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }



    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Views must be bound before the later steps, because each of them uses mWebView or
        // mActionBar.
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        ViewUtils.fitStatusBar(mActionBar);
        initWebView(view);
        applyBackgroundColor();
        loadUrlWithCookies();
    }

    /**
     * Example: a URL with webview_bgcolor=black sets a black background. Any exception is printed
     * and the default background is kept. Causes include an unrecognised color string, a null URL
     * or an opaque URL.
     */
    private void applyBackgroundColor() {
        try {
            Uri uri = Uri.parse(getUrl());
            String backgroundColorStr = uri.getQueryParameter(BG_COLOR_PARAM);
            if (backgroundColorStr != null) {
                int color = Color.parseColor(backgroundColorStr);
                mWebView.setBackgroundColor(color);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView(View view) {
        // getArguments must be non-null here, as it is when KwaiWebViewActivity.createFragment
        // sets the arguments; the holder receives the left-top button type from them.
        actionBarManager = new JsInjectHolder(view, getLeftTopBtnType());
        mWebView.setWebViewActionBarManager(actionBarManager);
        mWebView.setWebViewClient(createWebViewClient());
        mWebView.setLoadingCallback(new LoadingListener(this));
        // The host activity must be a BaseActivity or this cast throws ClassCastException. The
        // injector is then visible to page JavaScript under the name "Dracarys".
        jsBridge = new JsInjector((BaseActivity) getActivity(), mWebView, actionBarManager);
        mWebView.addJavascriptInterface(jsBridge, WebConstants.BRIDGE_NAME);
        // A missing THEME_KEY falls back to "0", so only theme "3" makes isDarkTheme true.
        isDarkTheme = WebUrlHelper.LayoutType.LAYOUT_3.equals(getArguments().getString(KwaiWebViewActivity.IntentBuilder.THEME_KEY, WebUrlHelper.LayoutType.EMPTY));
    }

    @Override
    public void setCloseInterceptor(CloseInterceptor closeInterceptor) {
        this.closeInterceptor = closeInterceptor;
    }

    @Override
    public void setBackInterceptor(BackInterceptor backInterceptor) {
        this.backInterceptor = backInterceptor;
    }

    /**
     * Also stores the client in webClient, which getWebViewClient returns; it is null before
     * onViewCreated.
     */
    private WebViewClient createWebViewClient() {
        webClient = new KwaiWebViewClient();
        webClient.listener = new ProgressListener(this);
        return webClient;
    }

    @OnClick(com.kwai.cosmicvideo.R.id.retry_btn)
    void onRetryBtnClick(View view) {
        // Reloads only when a network is connected; otherwise the page stays as it is and a
        // failure toast appears.
        if (NetworkUtil.isNetworkConnected(getActivity())) {
            mWebView.reload();
        } else {
            ToastHelper.show(getActivity().getResources().getString(com.kwai.cosmicvideo.R.string.network_failed_tip));
        }
    }

    @OnClick(com.kwai.cosmicvideo.R.id.action_bar_back)
    public void onBackClick(View view) {
        // Goes back in the page history while there is any. On the first page the activity handles
        // back: onBackPressed for a BaseActivity, finish otherwise.
        if (!mWebView.canGoBack()) {
            if (getActivity() instanceof BaseActivity) {
                getActivity().onBackPressed();
            } else {
                getActivity().finish();
            }
        } else {
            mWebView.goBack();
        }
    }


    @Override
    public void onDestroy() {
        // The null check skips destruction when the view was never bound, and clearing the field
        // makes loadUrlWithCookies return early afterwards.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    public void onPause() {
        mWebView.onPause();
        super.onPause();
    }

    @Override
    public WebView getWebView() {
        return mWebView;
    }

    @Override
    public void setProgress(int newProgress) {
        mWebView.setProgress(newProgress);
    }

    @Override
    public void setProgressVisibility(int visibility) {
        mWebView.setProgressVisibility(visibility);
    }

    /**
     * url starts as null, so the value always comes from the URL_KEY argument before resolveUrl
     * maps it; a null or empty value stays unchanged.
     */
    @Override
    public String getUrl() {
        Bundle arguments = getArguments();
        String url = null;
        if (TextUtils.isEmpty(url)) {
            url = arguments.getString(KwaiWebViewActivity.IntentBuilder.URL_KEY);

        }
        return KwaiWebViewActivity.resolveUrl(url);

    }

    /**
     * Cookies for the page are synced before loadUrl so the first request can send them; getUrl is
     * resolved again for each call.
     */
    private void loadUrlWithCookies() {
        if (mWebView == null) {
            return;
        }
        WebCookieManager.syncCookies(mWebView, getUrl());
        mWebView.loadUrl(getUrl());
    }

    private String getLeftTopBtnType() {
        return getArguments().getString(KwaiWebViewActivity.IntentBuilder.LEFT_TOP_BTN_TYPE_KEY);
    }

    @Override
    public void setActionBarHost(@NonNull ActionBarHost actionBarHost) {
        this.actionBarHost = actionBarHost;
    }

    @Override
    public BaseWebViewClient getWebViewClient() {
        return webClient;
    }
}
