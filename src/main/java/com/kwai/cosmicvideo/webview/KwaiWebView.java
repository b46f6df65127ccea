/*
 * Extends the platform WebView so it can host pages inside a WebViewActivity. The constructor
 * configures settings, attaches the clients and a "Kwai" JavaScript bridge built from that
 * activity, and overlays a thin horizontal progress bar. Four flags record whether page script has
 * taken over the title, the top buttons and the physical back key, and both loadUrl overloads and
 * goBack clear them before navigating. The back key goes first to the listener when script has
 * claimed it, then to WebView history. A SoftKeyboardHelper is hooked to the activity's content
 * view while the view is attached and unhooked when it is detached.
 */
package com.kwai.cosmicvideo.webview;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.retrofit.tools.WebTools;
import com.kwai.cosmicvideo.util.ScreenUtils;
import com.velbeno.utility.NetworkUtil;

import java.util.Map;

public class KwaiWebView extends WebView {
    /**
     * Set only through the setters below and cleared by resetJsState; of the four flags, only
     * jsPhysicalBackSet is read in this class, by onKeyDown.
     */
    boolean jsTitleSet;
    boolean jsTopLeftButtonSet;
    boolean jsTopRightButtonSet;
    private OnBackPressedListener onBackPressedListener;
    private boolean jsPhysicalBackSet;
    private ProgressBar progressBar;
    private SoftKeyboardHelper keyboardHelper;

    public KwaiWebView(Context context) {
        this(context, null);
    }

    public KwaiWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context must be a WebViewActivity, since getContext() is cast to it for both clients and
     * the bridge, and context is cast to Activity for the keyboard helper; any other context
     * throws ClassCastException.
     */
    public KwaiWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBackgroundColor(getResources().getColor(R.color.background));
        getSettings().setJavaScriptEnabled(true);
        getSettings().setBuiltInZoomControls(true);
        getSettings().setSupportZoom(true);
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setDomStorageEnabled(true);
        // Appends " CosmicVideo-android/" plus the app's versionName to the platform's default
        // user agent rather than replacing it.
        getSettings().setUserAgentString(getSettings().getUserAgentString() + getUserAgentString());
        if (Build.VERSION.SDK_INT >= 21) {
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The cache mode is chosen once, at construction: LOAD_DEFAULT when online, cached copies
        // first when offline. It is not revised if connectivity changes later.
        if (NetworkUtil.isNetworkConnected(CosmicVideoApp.getAppContext())) {
            getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        setWebViewClient(new KwaiWebViewClient((WebViewActivity) getContext()));
        setWebChromeClient(new KwaiWebChromeClient((WebViewActivity) getContext()));
        addJavascriptInterface(new JsInjectKwai((WebViewActivity) getContext()), "Kwai");
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus(View.FOCUS_DOWN);
        // Requests focus again on press and release, and returns false so the WebView still
        // receives the event for scrolling and taps.
        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                        if (!view.hasFocus()) {
                            view.requestFocus();
                        }
                        break;
                }
                return false;
            }
        });
        // Its range of 0 to 100 matches the progress values passed to setProgress, and it is 3dp
        // high. WebView is an AbsoluteLayout, so addView converts these plain params to
        // AbsoluteLayout.LayoutParams, which is what onScrollChanged casts them to.
        progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_webview));
        progressBar.setMax(100);
        addView(progressBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(3.0f)));
        WebViewSetup.setUp(this);
        keyboardHelper = new SoftKeyboardHelper((Activity) context);
    }

    private String getUserAgentString() {
        return " CosmicVideo-android/" + com.kwai.cosmicvideo.CosmicVideoApp.versionName;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A script-claimed back key wins over history. If the flag is set but no listener has been
        // registered, the key falls through to the history check.
        if (keyCode == KeyEvent.KEYCODE_BACK && jsPhysicalBackSet && onBackPressedListener != null) {
            onBackPressedListener.onBackPressed();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
            // This is the overridden goBack below, so it also clears the JS flags before
            // navigating.
            goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Register the keyboard layout listener on the activity's content view
        SoftKeyboardHelper helper = keyboardHelper;
        // The content view is looked up on every attach, and any existing listener is removed
        // before it is added again, so a repeated attach does not register it twice.
        helper.contentView = helper.activity.findViewById(android.R.id.content);
        if (helper.contentView != null) {
            if (helper.globalLayoutListener != null) {
                helper.contentView.getViewTreeObserver().removeGlobalOnLayoutListener(helper.globalLayoutListener);
            }
            helper.contentView.getViewTreeObserver().addOnGlobalLayoutListener(helper.globalLayoutListener);
            helper.contentLayoutParams = helper.contentView.getLayoutParams();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removal happens only if the content view was found at attach time, and it runs before
        // super.onDetachedFromWindow.
        SoftKeyboardHelper helper = keyboardHelper;
        if (helper.contentView != null) {
            helper.contentView.getViewTreeObserver().removeGlobalOnLayoutListener(helper.globalLayoutListener);
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        // Keep the progress bar pinned to the top of the visible area
        AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams)progressBar.getLayoutParams();
        // Moves the bar to the current scroll offset so it stays at the top of the viewport; for
        // example, scrolling to y=600 places the bar at y=600.
        layoutParams.x = x;
        layoutParams.y = y;
        progressBar.setLayoutParams(layoutParams);
        super.onScrollChanged(x, y, oldX, oldY);
    }

    @Override
    public boolean onCheckIsTextEditor() {
        // Returning true reports this view as a text editor, which lets the soft keyboard connect
        // to it.
        return true;
    }

    @Override
    public void loadUrl(String url) {
        // The URL is first passed through WebTools.applyCustomHost, and the JS flags are cleared
        // before loading starts; the headers overload below does the same.
        url = WebTools.applyCustomHost(url);

        resetJsState();

        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> headers) {
        url = WebTools.applyCustomHost(url);

        resetJsState();

        super.loadUrl(url, headers);
    }

    @Override
    public void goBack() {
        resetJsState();

        super.goBack();
    }

    @Override
    public void destroy() {
        // Detaches the bridge, the clients and the download listener, and removes the view from
        // its parent before super.destroy(). The view is expected to still have a ViewGroup parent
        // at this point.
        removeJavascriptInterface("Kwai");
        stopLoading();
        setWebViewClient(null);
        setWebChromeClient(null);
        setDownloadListener(null);
        ((ViewGroup)getParent()).removeView(this);
        removeAllViews();
        destroyDrawingCache();
        clearHistory();
        super.destroy();
    }

    /**
     * Called from both loadUrl overloads and from goBack, so each navigation starts with none of
     * the script overrides in effect.
     */
    private void resetJsState() {
        jsTitleSet = false;
        jsTopLeftButtonSet = false;
        jsTopRightButtonSet = false;
        jsPhysicalBackSet = false;
    }

    public void setJsSetTitle(boolean jsTitleSet) {
        this.jsTitleSet = jsTitleSet;
    }

    public void setJsSetTopLeftButton(boolean jsTopLeftButtonSet) {
        this.jsTopLeftButtonSet = jsTopLeftButtonSet;
    }

    public void setJsSetTopRightButton(boolean jsTopRightButtonSet) {
        this.jsTopRightButtonSet = jsTopRightButtonSet;
    }

    public void setJsSetPhysicalBack(boolean jsPhysicalBackSet) {
        this.jsPhysicalBackSet = jsPhysicalBackSet;
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public void setProgressVisibility(int visibility) {
        Resources res = getResources();
        // The change of visibility is animated over the platform's short animation duration.
        int animTime = res.getInteger(android.R.integer.config_shortAnimTime);
        ScreenUtils.setVisibilityAnimated(progressBar, visibility, animTime);
    }

    public void setOnBackPressedListener(OnBackPressedListener onBackPressedListener) {
        this.onBackPressedListener = onBackPressedListener;
    }

    public interface OnBackPressedListener {
        void onBackPressed();
    }
}
