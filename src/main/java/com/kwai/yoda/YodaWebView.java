/*
 * WebView that sets itself up as a Yoda page container as soon as it is constructed: every
 * constructor runs init, which registers the JavaScript bridge and its handlers, applies web
 * settings, installs chrome and view clients, and adds a thin loading bar. The bar is kept at the
 * top of the visible area while scrolling and is exposed through setProgress and
 * setProgressVisibility. The ManagerProvider getters forward to the provider held by the base
 * class.
 */
package com.kwai.yoda;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.kwai.yoda.R;
import com.kwai.yoda.bridge.YodaWebChromeClient;
import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.bridge.YodaWebViewClient;
import com.kwai.yoda.bridge2.AddEventHandler;
import com.kwai.yoda.bridge2.BackOrCloseHandler;
import com.kwai.yoda.bridge2.CheckAppInstalledHandler;
import com.kwai.yoda.bridge2.CheckConfigHandler;
import com.kwai.yoda.bridge2.CloseHandler;
import com.kwai.yoda.bridge2.DispatchEventHandler;
import com.kwai.yoda.bridge2.GetAppInfoHandler;
import com.kwai.yoda.bridge2.GetDeviceInfoHandler;
import com.kwai.yoda.bridge2.GetNetworkTypeHandler;
import com.kwai.yoda.bridge2.GetWebViewStartupDataHandler;
import com.kwai.yoda.bridge2.OpenPageHandler;
import com.kwai.yoda.bridge2.OpenSchemeHandler;
import com.kwai.yoda.bridge2.PageActionHandler;
import com.kwai.yoda.bridge2.RemoveEventListenerHandler;
import com.kwai.yoda.bridge2.RuntimeStateHandler;
import com.kwai.yoda.bridge2.SetTitleHandler;
import com.kwai.yoda.bridge2.SetTopBarHandler;
import com.kwai.yoda.bridge2.StatusBarHandler;
import com.kwai.yoda.bridge2.TitleBarHandler;
import com.kwai.yoda.bridge2.TitleBarStyleHandler;
import com.kwai.yoda.page.ManagerProvider;
import com.kwai.yoda.page.PageActionManager;
import com.kwai.yoda.page.StatusBarManager;
import com.kwai.yoda.page.TitleBarManager;
import com.kwai.yoda.page.ViewComponentManager;
import com.kwai.yoda.util.DisplayUtils;
import com.kwai.yoda.util.NetworkUtils;

@Keep
public class YodaWebView extends YodaBaseWebView implements ManagerProvider {
    private static final String TAG = "YodaWebView";
    /**
     * Constructor context, set first in init because initSystem and setWebSettings read it.
     */
    private Context mContext;
    private ProgressBar mLoadingProgressBar;
    private YodaWebChromeClient mYodaWebChromeClient;
    private YodaWebViewClient mYodaWebViewClient;

    @Override
    public void loadUrl(String str) {
        super.loadUrl(str);
    }

    public YodaWebView(Context context) {
        super(context);
        init(context);
    }

    public YodaWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public YodaWebView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init(context);
    }

    /**
     * Order matters: mContext is stored before the bridge handlers and web settings that read it,
     * and the clients come from the overridable factory methods, so a subclass returning null
     * skips installing that client.
     */
    private void init(Context context) {
        this.mContext = context;
        initJavascriptInterface();
        initWebSettings();
        this.mYodaWebChromeClient = getWebChromeClient();
        if (this.mYodaWebChromeClient != null) {
            super.setWebChromeClient(this.mYodaWebChromeClient);
        }
        this.mYodaWebViewClient = getWebViewClient();
        if (this.mYodaWebViewClient != null) {
            super.setWebViewClient(this.mYodaWebViewClient);
        }
        // WebView remote debugging is turned on only for debuggable builds on API 19 and up, where
        // setWebContentsDebuggingEnabled exists; it applies to every WebView in the app.
        if (Build.VERSION.SDK_INT >= 19 && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            setWebContentsDebuggingEnabled(true);
        }
        initLoadingProgressbar();
    }

    private void initLoadingProgressbar() {
        this.mLoadingProgressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        this.mLoadingProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_webview));
        this.mLoadingProgressBar.setMax(100);
        // Full width (-1 is MATCH_PARENT) and 3dp tall, rounded to pixels: at density 2.5 that is
        // 7.5 + 0.5 = 8 px.
        addView(this.mLoadingProgressBar, new ViewGroup.LayoutParams(-1, (int) ((getContext().getResources().getDisplayMetrics().density * 3.0f) + 0.5f)));
    }

    @Override
    protected void onScrollChanged(int i, int i2, int i3, int i4) {
        // addView turned the plain params into AbsoluteLayout params, since WebView is an
        // AbsoluteLayout, which is what lets this cast succeed.
        AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) this.mLoadingProgressBar.getLayoutParams();
        // Children are placed in content coordinates, so moving the bar to the new scroll offset
        // keeps it at the top-left of what is visible; scrolled down 500 px, the bar sits at y =
        // 500.
        layoutParams.x = i;
        layoutParams.y = i2;
        this.mLoadingProgressBar.setLayoutParams(layoutParams);
        super.onScrollChanged(i, i2, i3, i4);
    }

    /**
     * Bar maximum is 100, so values are percentages.
     */
    public void setProgress(int i) {
        this.mLoadingProgressBar.setProgress(i);
    }

    @Override
    public void setProgressVisibility(int i) {
        View view = this.mLoadingProgressBar;
        long animDuration = getResources().getInteger(android.R.integer.config_shortAnimTime);
        // Skips work when the bar is missing or already in the requested state, so no animation
        // replays.
        if (view == null || view.getVisibility() == i) {
            return;
        }
        view.clearAnimation();
        if (animDuration > 0) {
            try {
                // 0 is View.VISIBLE, so showing fades in while INVISIBLE and GONE fade out; a
                // failure to load or start the animation is printed, and the visibility change
                // still happens below.
                Animation animation = AnimationUtils.loadAnimation(view.getContext().getApplicationContext(), i == 0 ? R.anim.fade_in : R.anim.fade_out);
                animation.setAnimationListener(null);
                animation.setDuration(animDuration);
                view.startAnimation(animation);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        try {
            view.setVisibility(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initWebSettings() {
        setWebSettings(getSettings());
    }

    @SuppressLint({"AddJavascriptInterface"})
    private void initJavascriptInterface() {
        // Pages reach the base class's bridge object as __yodaBridge__; the searchBoxJavaBridge_
        // interface is then removed before the handlers are registered.
        addJavascriptInterface(this.mJavascriptBridge, "__yodaBridge__");
        removeJavascriptInterface("searchBoxJavaBridge_");
        initSystem();
    }

    private void initSystem() {
        // Each namespace and method name pair routes one bridge call to its handler; handlers
        // built with this get this view, and those built with mContext rely on init having stored
        // it.
        addSystemFunction("system", "getDeviceInfo", new GetDeviceInfoHandler(this.mContext));
        addSystemFunction("system", "getAppInfo", new GetAppInfoHandler());
        addSystemFunction("system", "getNetworkType", new GetNetworkTypeHandler(this.mContext));
        addSystemFunction("system", "getLocation", new CheckConfigHandler());
        addSystemFunction("event", "addEventListener", new AddEventHandler(this));
        addSystemFunction("event", "removeEventListener", new RemoveEventListenerHandler(this));
        addSystemFunction("event", "dispatchEvent", new DispatchEventHandler(this));
        addSystemFunction("webview", "open", new OpenPageHandler(this));
        addSystemFunction("webview", "close", new CloseHandler(this));
        addSystemFunction("webview", "getLaunchParams", new GetWebViewStartupDataHandler(this));
        addSystemFunction("webview", "backOrClose", new BackOrCloseHandler(this));
        addSystemFunction("tool", "checkAppInstalled", new CheckAppInstalledHandler(this));
        addSystemFunction("tool", "launchApp", new OpenSchemeHandler(this));
        addSystemFunction("ui", "setTitle", new SetTitleHandler(this));
        addSystemFunction("ui", "setTopBarStyle", new TitleBarStyleHandler(this));
        addSystemFunction("ui", "setStatusBarStyle", new StatusBarHandler(this));
        addSystemFunction("ui", "setSlideBackBehavior", new PageActionHandler(this));
        addSystemFunction("ui", "setPhysicalBackButtonBehavior", new RuntimeStateHandler(this));
        addSystemFunction("ui", "removeTopBarButton", new SetTopBarHandler(this));
        addSystemFunction("ui", "setTopBarButton", new TitleBarHandler(this));
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled"})
    public void setWebSettings(WebSettings webSettings) {
        // A null settings object is ignored. Enabling JavaScript is wrapped separately, so a
        // failure there still lets the remaining settings apply.
        if (webSettings != null) {
            try {
                webSettings.setJavaScriptEnabled(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            webSettings.setAllowContentAccess(true);
            webSettings.setDatabaseEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setAppCacheEnabled(true);
            webSettings.setSavePassword(false);
            webSettings.setSaveFormData(false);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            // 2 is WebSettings.LOAD_NO_CACHE: pages load from the network instead of the HTTP
            // cache.
            webSettings.setCacheMode(2);
            webSettings.setBuiltInZoomControls(false);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setDefaultTextEncodingName("UTF-8");
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
            if (Build.VERSION.SDK_INT >= 17) {
                // Allows media to start without a user gesture; the setter exists from API 17.
                webSettings.setMediaPlaybackRequiresUserGesture(false);
            }
            String networkType = NetworkUtils.getNetworkType(this.mContext);
            // Status bar height in dp, truncated: 72 px at density 3 gives 24.
            int statusBarHeight = (int) (DisplayUtils.getStatusBarHeight(this.mContext) / this.mContext.getResources().getDisplayMetrics().density);
            // Appends to the default user agent Yoda/1.0, then NetType/ with the network type and
            // StatusHT/ with the height, so pages can read both values.
            webSettings.setUserAgentString(webSettings.getUserAgentString() + " Yoda/1.0 NetType/" + networkType + " StatusHT/" + statusBarHeight);
        }
    }

    @Override
    public YodaWebChromeClient getWebChromeClient() {
        return new YodaWebChromeClient(this);
    }

    @Override
    public YodaWebViewClient getWebViewClient() {
        return new YodaWebViewClient(this);
    }

    @Override // com.kwai.yoda.page.ManagerProvider
    @Nullable
    public TitleBarManager getTitleBarManager() {
        // Forwards to the base class's manager provider and returns null when none is set; the
        // other three getters below follow the same rule.
        if (this.mManagerProvider != null) {
            return this.mManagerProvider.getTitleBarManager();
        }
        return null;
    }

    @Override // com.kwai.yoda.page.ManagerProvider
    @Nullable
    public StatusBarManager getStatusBarManager() {
        if (this.mManagerProvider != null) {
            return this.mManagerProvider.getStatusBarManager();
        }
        return null;
    }

    @Override // com.kwai.yoda.page.ManagerProvider
    @Nullable
    public ViewComponentManager getViewComponentManager() {
        if (this.mManagerProvider != null) {
            return this.mManagerProvider.getViewComponentManager();
        }
        return null;
    }

    @Override // com.kwai.yoda.page.ManagerProvider
    @Nullable
    public PageActionManager getPageActionManager() {
        if (this.mManagerProvider != null) {
            return this.mManagerProvider.getPageActionManager();
        }
        return null;
    }
}
