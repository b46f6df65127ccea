/*
 * A WebView that sets up its settings, focus handling, a thin progress bar and keyboard resizing
 * in the constructor. Every non-empty loadUrl goes through JsUrlRewriter, and the header variant
 * also goes through JsBridge. Load start is signalled to both the WebViewCallbackHolder listener
 * and the per-view loadingCallback, and goBack and destroy signal load end the same way. The
 * latest WebViewClient is mirrored into a volatile field for worker threads. An Activity context
 * is required.
 */
package com.kwai.dracarys.h5.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.base.BaseAppContext;
import com.kwai.dracarys.h5.jsinject.JsInjectHolder;
import com.kwai.dracarys.h5.cookie.WebCookieManager;
import com.kwai.dracarys.h5.d.JsBridge;
import com.kwai.dracarys.h5.d.JsUrlRewriter;
import com.kwai.dracarys.h5.webview.base.BaseWebView;
import com.kwai.dracarys.h5.webview.base.BaseWebView.WebViewListener;
import com.velbeno.utility.NetworkUtil;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.AnimUtil;
import com.velbeno.utility.DisplayUtils;
import com.velbeno.utility.env.AppEnv;
import com.velbeno.utility.singleton.SingletonFactory;

import java.util.Map;

public class KwaiWebView extends BaseWebView {
    /**
     * This must be set before a back key reaches onKeyDown, which reads its ready flag without a
     * null check.
     */
    private JsInjectHolder webViewActionBarManager;
    public interface OnBackPressedListener {
        void onBackPressed();
    }
    private OnBackPressedListener onBackPressedListener;
    /**
     * The no-op default lets the notify methods call it without a null check.
     */
    private WebViewListener loadingCallback = WebViewCallbackHolder.EMPTY_CALLBACK;
    private ProgressBar mLoadingProgressBar;
    private KeyboardLayoutHelper keyboardLayoutHelper;

    public KwaiWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configureSettings();
        configureTouchFocus();
        this.initLoadingProgressbar();
        // A non-Activity context throws ClassCastException here.
        this.keyboardLayoutHelper = new KeyboardLayoutHelper((Activity) context);
    }

    public KwaiWebView(Context context) {
        this(context, null);
    }
    public KwaiWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private volatile WebViewClient clientInWorkThread;
    @Override
    public void setWebViewClient(WebViewClient client) {
        super.setWebViewClient(client);
        // Stored after super so that worker threads such as JsInvoker.getJsBridgeName see the
        // latest client; destroy sets it to null.
        this.clientInWorkThread = client;

    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    private void configureSettings() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setBuiltInZoomControls(true);
        getSettings().setSupportZoom(true);
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setAllowFileAccessFromFileURLs(false);
        getSettings().setAllowUniversalAccessFromFileURLs(false);
        getSettings().setAllowFileAccess(false);
        // Appends " Dracarys/" plus BaseAppContext.VERSION to the platform's default agent.
        getSettings().setUserAgentString(getSettings().getUserAgentString() + getUserAgentString());
        if (Build.VERSION.SDK_INT >= 21) {
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (NetworkUtil.isNetworkConnected(KwaiApp.getAppContext())) {
            // -1 is LOAD_DEFAULT. The mode is chosen once, from the network state at construction.
            getSettings().setCacheMode(-1);
        } else {
            getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        if (Build.VERSION.SDK_INT >= 17) {
            getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        if (AppEnv.DEBUG && Build.VERSION.SDK_INT >= 19) {
            // This static switch applies to every WebView in the process.
            WebView.setWebContentsDebuggingEnabled(true);
        }
        if (Build.VERSION.SDK_INT < 19) {
            // Remove the Java interfaces that older WebViews register by default
            removeJavascriptInterface("searchBoxJavaBridge_");
            removeJavascriptInterface("accessibility");
            removeJavascriptInterface("accessibilityTraversal");
        }
    }

    private String getUserAgentString() {
        return " Dracarys" + "/" + BaseAppContext.VERSION ;
    }

    private void configureTouchFocus() {
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus(View.FOCUS_DOWN);
        // Taking focus on down and up lets keyboard input reach page fields. Returning false
        // leaves the event to the WebView's own handling.
        this.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_UP:
                    if (!v.hasFocus()) {
                        v.requestFocus();
                    }
                    break;
            }
            return false;
        });
    }

    private void initLoadingProgressbar() {
        mLoadingProgressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        mLoadingProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_webview));
        mLoadingProgressBar.setMax(100);
        // AbsoluteLayout converts these params to AbsoluteLayout.LayoutParams, which
        // onScrollChanged relies on when it casts.
        addView(mLoadingProgressBar,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils.dip2px(KwaiApp.getAppContext(), 3.0F)));
    }


    public void setWebViewActionBarManager(JsInjectHolder webViewActionBarManager) {
        this.webViewActionBarManager = webViewActionBarManager;
    }

    public void setLoadingCallback(@NonNull WebViewListener loadingCallback) {
        this.loadingCallback = loadingCallback;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The order of checks is: a ready page with a listener gets the back key first, then
        // history, then default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && (this.webViewActionBarManager.ready && this.onBackPressedListener != null)) {
            this.onBackPressedListener.onBackPressed();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
            goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pairing this with onDetachedFromWindow keeps the listener off the activity's tree
        // observer after the view leaves the window.
        KeyboardLayoutHelper helper = this.keyboardLayoutHelper;
        if (helper.contentView != null) {
            helper.contentView.getViewTreeObserver().addOnGlobalLayoutListener(helper.globalLayoutListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        KeyboardLayoutHelper helper = this.keyboardLayoutHelper;
        if (helper.contentView != null) {
            helper.contentView.getViewTreeObserver().removeOnGlobalLayoutListener(helper.globalLayoutListener);
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) this.mLoadingProgressBar.getLayoutParams();
        // Moving the bar by the scroll offset keeps it at the visible top. For example, at scroll
        // y 500 the bar sits at y 500.
        layoutParams.x = l;
        layoutParams.y = t;
        this.mLoadingProgressBar.setLayoutParams(layoutParams);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public void loadUrl(String url) {
        // Empty URLs skip both rewriting and the start notification.
        if (!StringUtils.isEmpty(url)) {
            String finalUrl = JsUrlRewriter.rewriteUrl(url);
            if (Build.VERSION.SDK_INT == 19) {
                // The cookie sync uses the URL before rewriting and runs only on API 19.
                WebCookieManager.syncHostCookies(url);
            }

            this.notifyLoadStart();
            super.loadUrl(finalUrl);
        } else {
            super.loadUrl(url);
        }
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (!StringUtils.isEmpty(url)) {
            String rwUrl = JsUrlRewriter.rewriteUrl(url);
            JsBridge jsBridge = SingletonFactory.get(JsBridge.class);
            // Unlike the single-argument loadUrl, this passes through JsBridge and skips the
            // cookie sync.
            url = jsBridge.getJsUrl(rwUrl);
            notifyLoadStart();
            super.loadUrl(url, additionalHttpHeaders);
        } else {
            super.loadUrl(url, additionalHttpHeaders);
        }
    }

    @Override
    public void goBack() {
        notifyLoadEnd();
        super.goBack();
    }

    @Override
    public void destroy() {
        // Interfaces, clients and listeners are unhooked before teardown, so no callbacks fire
        // during it. The view must still have a parent, or the cast and removeView fail.
        removeJavascriptInterface("Dracarys");
        stopLoading();
        setWebViewClient(null);
        setWebChromeClient(null);
        setDownloadListener(null);
        ((ViewGroup)this.getParent()).removeView(this);
        removeAllViews();
        destroyDrawingCache();
        clearHistory();
        notifyLoadEnd();
        super.destroy();
    }


    private void notifyLoadStart() {
        // The global listener is fetched from the singleton on each call, so a newly set one takes
        // effect at once.
        SingletonFactory.get(WebViewCallbackHolder.class).getCallback().onLoadStarted();
        this.loadingCallback.onLoadStarted();
    }

    private void notifyLoadEnd() {
        SingletonFactory.get(WebViewCallbackHolder.class).getCallback().onLoadFinished();
        this.loadingCallback.onLoadFinished();
    }

    public void setProgress(int newProgress) {
        this.mLoadingProgressBar.setProgress(newProgress);
    }

    @Override
    public void setProgressVisibility(int visibility) {
        AnimUtil.animateVisibility(this.mLoadingProgressBar, visibility, this.getResources().getInteger(android.R.integer.config_shortAnimTime));
    }

    public void setOnBackPressedListener(OnBackPressedListener listener) {
        this.onBackPressedListener = listener;
    }

    @Override
    public boolean onCheckIsTextEditor() {
        // Reporting true lets the input method treat the view as an editor when it has focus.
        return true;
    }

    public WebViewClient getClientInWorkThread() {
        return this.clientInWorkThread;
    }


}
