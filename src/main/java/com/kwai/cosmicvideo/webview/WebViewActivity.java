/*
 * Activity that shows a single page in the WebView from R.layout.webview, under an action bar
 * whose left button either closes the screen or steps back through history. IntentBuilder stores
 * the URL, a page URI, a Serializable extra and the left-button type under string keys, and the
 * getters read them back from the launching intent. onCreate binds views with ButterKnife, picks
 * the left icon from the button type, then loads the URL.
 */
package com.kwai.cosmicvideo.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.activity.BaseActivity;
import com.kwai.cosmicvideo.widget.KwaiActionBar;

import java.io.Serializable;

public class WebViewActivity extends BaseActivity {
    @BindView(R.id.title_root)
    protected KwaiActionBar mActionBar;

    @BindView(R.id.left_btn)
    protected ImageButton mLeftButton;

    @BindView(R.id.left_tv)
    protected TextView mLeftTv;

    @BindView(R.id.right_btn)
    protected ImageButton mRightButton;

    @BindView(R.id.right_tv)
    protected TextView mRightTv;

    @BindView(R.id.webView)
    public WebView mWebView;

    public static final class IntentBuilder {
        private final Context context;
        private final String webUrl;
        private final Class<? extends WebViewActivity> activityClass;

        /**
         * Defaults to "back". pageUri and extra are never assigned in this class, so build() puts
         * null under their keys.
         */
        String leftTopButtonType;
        private String pageUri;
        private Serializable extra;

        public IntentBuilder(Context context, String webUrl) {
            this(context, WebViewActivity.class, webUrl);
        }

        private IntentBuilder(Context context, Class<? extends WebViewActivity> activityClass, String webUrl) {
            this.context = context;
            this.activityClass = activityClass;
            this.webUrl = webUrl;
            this.leftTopButtonType = "back";
        }

        public final Intent build() {
            Intent intent = new Intent(context, activityClass);
            intent.putExtra("web_url", webUrl);
            intent.putExtra("page_uri", pageUri);
            intent.putExtra("extra", extra);
            intent.putExtra("left_top_btn_type", leftTopButtonType);
            return intent;
        }
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);
        ButterKnife.bind(this);
        // Only "close" selects the close icon. Any other value, including a missing extra (null,
        // which TextUtils.equals accepts), selects the back icon.
        int resId = TextUtils.equals(getLeftTopButtonType(), "close") ? R.drawable.nav_btn_close_black : R.drawable.nav_btn_back_black;
        mActionBar.setLeftButtonResource(resId);
        mWebView.loadUrl(getWebUrl());
    }

    @OnClick(R.id.left_btn)
    void clickRightButton() {
        if (TextUtils.equals(getLeftTopButtonType(), "close")) {
            finish();
            return;
        }
        if (!mWebView.canGoBack()) {
            finish();
            return;
        }
        mWebView.goBack();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed and the field nulled before super.onDestroy(), so later access
        // to mWebView in this activity would hit null.
        mWebView.destroy();
        mWebView = null;
        super.onDestroy();
    }

    public String getWebUrl() {
        return getIntent().getStringExtra("web_url");
    }

    public String getPageUri() {
        // This is the only getter that guards against a null intent; the others call getIntent()
        // directly.
        return (getIntent() == null) ? null : getIntent().getStringExtra("page_uri");
    }

    @SuppressWarnings("unchecked")
    public <T extends Serializable> T getExtra() {
        // The cast is unchecked, so the caller's T decides the type. A mismatch surfaces as a
        // ClassCastException where the result is assigned.
        return (T) (getIntent().getSerializableExtra("extra"));
    }

    public String getLeftTopButtonType() {
        return getIntent().getStringExtra("left_top_btn_type");
    }
}
