package com.kwai.yoda.titlebar;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.kwai.yoda.YodaWebViewActivity;
import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.config.BackButtonAction;
import com.kwai.yoda.config.PageParams;
import com.kwai.yoda.navbar.NavBarButton;
import com.kwai.yoda.page.PageActionManager;
import com.kwai.yoda.util.JsonUtils;

import org.json.JSONObject;

/**
 * Page actions of a YodaWebViewActivity: back, close, opening another page in the same kind of
 * screen, slide-back mode and the file chooser.
 */
public final class PageActionPresenter implements PageActionManager {
    private final YodaWebViewActivity activity;
    private final YodaBaseWebView webView;

    public PageActionPresenter(YodaWebViewActivity activity, YodaBaseWebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public final void loadUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * Runs a back-button action: "close" closes the page, "backOrClose" goes back in the page's
     * history and closes it when there is none. Other values do nothing here.
     */
    @Override
    public final void reloadPage(String action) {
        if (BackButtonAction.CLOSE.equals(action)) {
            closePage(action);
        } else if (BackButtonAction.BACK_OR_CLOSE.equals(action)) {
            goBack(action);
        }
    }

    @Override
    public final void goBack(String params) {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            closePage(params);
        }
    }

    @Override
    public final void closePage(String params) {
        activity.finish();
    }

    /**
     * Opens the page in a new screen of the same class as this one.
     */
    @Override
    public final void addAction(PageParams params) {
        Intent intent = new Intent(activity, activity.getClass());
        intent.putExtra("model", params);
        activity.startActivity(intent);
    }

    /**
     * {"behavior": "none"|"default"} turns swiping back off or on.
     */
    @Override
    public final void handlePageAction(String params) {
        try {
            activity.setSwipeBackMode(new JSONObject(params).optString("behavior"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A top-bar button tap: a back-button action in its behavior is run; any other behavior is
     * the page's own and reaches it through the click event.
     */
    @Override
    public final void handleAction(String button) {
        NavBarButton navBarButton = JsonUtils.fromJson(button, NavBarButton.class);
        if (navBarButton != null) {
            reloadPage(navBarButton.behavior);
        }
    }

    @Override
    public final void openFileChooser(String acceptType, ValueCallback<Uri[]> callback) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
        activity.fileChooserCallback = callback;
        activity.startActivityForResult(Intent.createChooser(intent, null), YodaWebViewActivity.FILE_CHOOSER_REQUEST);
    }
}
