/*
 * Web page activity that turns an incoming intent into a themed page fragment. Before
 * super.onCreate, it copies a whitelisted "url" query parameter from deep link data into the URL
 * extra. It then reads the page URL's layoutType, sets the matching window theme and writes that
 * value back as the THEME_KEY extra. createFragment creates the fragment through WebViewPlugin and
 * passes it the intent extras as arguments. IntentBuilder builds launch intents and may return a
 * native screen's intent instead.
 */
package com.kwai.dracarys.h5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.h5.d.JsBridge;
import com.kwai.dracarys.h5.webview.HostWhitelist;
import com.kwai.dracarys.h5.webview.WebViewPlugin;
import com.kwai.dracarys.push.UriIntentResolver;
import com.kwai.dracarys.swipe.SwipeActivity;
import com.velbeno.gifshow.activity.BaseActivity;
import com.velbeno.utility.IntentUtils;
import com.velbeno.utility.StatusBarUtils;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.plugin.PluginManager;
import com.velbeno.utility.singleton.SingletonFactory;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class KwaiWebViewActivity extends SwipeActivity implements BaseWebViewFragment.ActionBarHost {

    /**
     * Null or empty input is returned unchanged. Any other URL is passed through the shared
     * JsBridge's getJsUrl, and that result is returned; KwaiWebViewFragment loads its URL through
     * this method too.
     */
    public static String resolveUrl(String url) {
        if (StringUtils.isEmpty(url))
            return url;
        JsBridge jsBridge = SingletonFactory.get(JsBridge.class);
        String newUrl = jsBridge.getJsUrl(url);
        return newUrl;
    }

    /**
     * Stays EMPTY ("0") until onCreate replaces it with a layout type from "1" to "4".
     */
    private String theme = WebUrlHelper.LayoutType.EMPTY;

    /**
     * Collects a URL, a left-top button type and a Serializable extra. putString and putBoolean
     * write straight into the intent, while the other values are written only by build, and the
     * button type defaults to BACK.
     */
    public static final class IntentBuilder {
        @Retention(RetentionPolicy.SOURCE)
        public @interface LeftTopBtnType {
            String BACK = "back";
            String CLOSE = "close";
            String NONE = "none";
        }

        public static final String URL_KEY = "KEY_URL";
        public static final String EXTRA_KEY = "KEY_EXTRA";
        public static final String LEFT_TOP_BTN_TYPE_KEY = "KEY_LEFT_TOP_BTN_TYPE";
        public static final String THEME_KEY = "KEY_THEME";
        public static final String USE_PREFETCH_KEY = "KEY_USE_PREFETCH";
        final Intent intent;
        final String mUrl;
        String leftTopBtnType;
        Serializable extra;
        Context mContext;

        /**
         * Targets KwaiWebViewActivity itself; the protected constructor lets a caller pick another
         * BaseActivity class.
         */
        private IntentBuilder(@NonNull Context context, @NonNull String url) {
            this(context, KwaiWebViewActivity.class, url);
        }

        protected IntentBuilder(@NonNull Context context, @NonNull Class<? extends BaseActivity> webViewClass,
                                @NonNull String url) {
            mContext = context;
            intent = new Intent(context, webViewClass);
            this.mUrl = url;
            this.leftTopBtnType = LeftTopBtnType.BACK;
        }

        private IntentBuilder setLeftTopBtnType(String leftTopBtnType) {
            this.leftTopBtnType = leftTopBtnType;
            return this;
        }

        private IntentBuilder setExtra(Serializable serializable) {
            this.extra = serializable;
            return this;
        }

        private IntentBuilder putString(String key, String value) {
            intent.putExtra(key, value);
            return this;
        }

        private IntentBuilder putBoolean(String key, boolean value) {
            intent.putExtra(key, value);
            return this;
        }

        /**
         * If mUrl is an http or https URL with a nativeUrl query parameter, UriIntentResolver is
         * asked for a native intent, and a non-null result is returned as is, without the URL,
         * extra or button type. Otherwise those three extras are added to the web view intent.
         */
        private Intent build() {
            Uri uri = Uri.parse(mUrl);
            String nativeUrl = uri.getQueryParameter("nativeUrl");
            if (!StringUtils.isEmpty(nativeUrl) && URLUtil.isNetworkUrl(uri.toString())) {
                Uri nativeUri = Uri.parse(nativeUrl);
                Intent nativeIntent = SingletonFactory.get(UriIntentResolver.class).resolveIntent(mContext,
                        nativeUri, false);
                if (nativeIntent != null) {
                    return nativeIntent;
                }
            }
            intent.putExtra(URL_KEY, mUrl);
            intent.putExtra(EXTRA_KEY, extra);
            intent.putExtra(LEFT_TOP_BTN_TYPE_KEY, leftTopBtnType);
            return intent;
        }
    }

    protected BaseWebViewFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        // A deep link can carry the page address as its "url" query parameter. It replaces the URL
        // extra, with a BACK button, only when the whitelist or trusted-domain check accepts it;
        // other addresses are ignored.
        if (getIntent() != null && getIntent().getData() != null) {
            Uri uri = getIntent().getData();
            String url = uri.getQueryParameter("url");
            if (!StringUtils.isEmpty(url) && isWhitelistedUrl(url)) {
                getIntent().putExtra(IntentBuilder.URL_KEY, url);
                getIntent().putExtra(IntentBuilder.LEFT_TOP_BTN_TYPE_KEY, IntentBuilder.LeftTopBtnType.BACK);
            }
        }

        String url = getUrl();
        // layout type comes from the url's "layoutType" query parameter, defaulting to "4"
        String layoutType = WebUrlHelper.LayoutType.LAYOUT_4;
        // isHierarchical is checked first because Uri.getQueryParameter throws on opaque URIs such
        // as mailto: addresses. Example: "?layoutType=2" picks LAYOUT_2, while "layoutType=7"
        // keeps "4".
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            if (uri != null && uri.isHierarchical()) {
                String layoutTypeParam = uri.getQueryParameter("layoutType");
                if (!TextUtils.isEmpty(layoutTypeParam)) {
                    if (TextUtils.equals(layoutTypeParam, WebUrlHelper.LayoutType.LAYOUT_1)) {
                        layoutType = WebUrlHelper.LayoutType.LAYOUT_1;
                    } else if (TextUtils.equals(layoutTypeParam, WebUrlHelper.LayoutType.LAYOUT_2)) {
                        layoutType = WebUrlHelper.LayoutType.LAYOUT_2;
                    } else if (TextUtils.equals(layoutTypeParam, WebUrlHelper.LayoutType.LAYOUT_3)) {
                        layoutType = WebUrlHelper.LayoutType.LAYOUT_3;
                    } else if (TextUtils.equals(layoutTypeParam, WebUrlHelper.LayoutType.LAYOUT_4)) {
                        layoutType = WebUrlHelper.LayoutType.LAYOUT_4;
                    }
                }
            }
        }
        theme = layoutType;

        // setTheme runs before super.onCreate so the style applies when views are built. Layouts
        // "1" and "3" share the transparent action bar style, and "2" is black full screen. "4"
        // also makes the status bar transparent.
        if (WebUrlHelper.LayoutType.LAYOUT_1.equals(theme) || WebUrlHelper.LayoutType.LAYOUT_3.equals(theme)) {
            setTheme(R.style.Kwai_Theme_WebView_TransparentActionBar);
        } else if (WebUrlHelper.LayoutType.LAYOUT_2.equals(theme)) {
            setTheme(R.style.Kwai_Theme_WebView_Black_FullScreen);
        } else if (WebUrlHelper.LayoutType.LAYOUT_4.equals(theme)) {
            setTheme(R.style.Kwai_Theme_WebView_TransparentActionBar);
            StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT, false, true);
        }

        // createFragment copies the intent extras into the fragment's arguments, so the theme must
        // be in the intent first; KwaiWebViewFragment reads it to set isDarkTheme.
        getIntent().putExtra(IntentBuilder.THEME_KEY, theme);
        super.onCreate(savedInstanceState);
    }

    private String getUrl() {
        return resolveUrl(IntentUtils.getStringExtra(getIntent(), IntentBuilder.URL_KEY));
    }

    /**
     * A URL passes if either the whitelist check or the trusted-domain check of the shared
     * HostWhitelist accepts it.
     */
    private static boolean isWhitelistedUrl(String url) {
        HostWhitelist whitelist = SingletonFactory.get(HostWhitelist.class);
        return whitelist.isInWhitelist(url) || whitelist.isTrustedDomain(url);
    }

    /**
     * Later calls return the cached fragment, so the plugin creates it at most once per activity
     * instance. The fragment gets this activity as its action bar host and the intent extras as
     * its arguments.
     */
    @Override
    protected final Fragment createFragment() {
        if (fragment != null)
            return fragment;
        WebViewPlugin webViewPlugin = PluginManager.get(WebViewPlugin.class);
        fragment = webViewPlugin.createFragment();
        fragment.setActionBarHost(this);
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }

    private <T extends Serializable> T getExtra() {
        return IntentUtils.getSerializableExtra(getIntent(), IntentBuilder.EXTRA_KEY);
    }

    private BaseWebViewFragment getFragment2()  {
        return fragment;
    }

    private static boolean isActionBarVisible() {
        return true;
    }

    private static boolean isCustomActionBar() {
        return false;
    }

    private static IntentBuilder newBuilderWithClass(@NonNull Context context,
                                                     @NonNull Class<? extends BaseActivity> webViewClass,
                                                     @NonNull String url) {
        return new KwaiWebViewActivity.IntentBuilder(context, webViewClass, url);
    }

    private static IntentBuilder newBuilder(@NonNull Context context, @NonNull String url) {
        return new KwaiWebViewActivity.IntentBuilder(context, url);
    }

    /**
     * The activity supplies no action bar config or title, and a back click reported by the
     * fragment does nothing.
     */
    @Override
    public final BaseWebViewFragment.ActionBarConfig getActionBarConfig() {
        return null;
    }

    @Override
    public final String getActionBarTitle() {
        return null;
    }

    @Override
    public final void onBackClicked() {

    }

    /**
     * Starts whatever build returns. When the URL carries a resolvable nativeUrl, that is a native
     * screen rather than this activity.
     */
    private static void startWithUrl(Activity activity, String url) {
        IntentBuilder intentBuilder = newBuilder(activity, url);
        Intent intent = intentBuilder.build();
        activity.startActivity(intent);
    }

}
