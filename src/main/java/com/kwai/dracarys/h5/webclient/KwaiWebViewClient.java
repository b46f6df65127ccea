/*
 * Tracks WebView page loads and reports them through a PageLoadListener. onPageStarted records the
 * url and resets the success flag. onReceivedError clears the flag, shows a toast and hides the
 * progress bar, and onPageFinished passes the flag to the listener. shouldOverrideUrlLoading
 * starts another exported activity when the resolver maps the url to one, and otherwise lets the
 * WebView load it. The listener is skipped once the view's Activity is finishing.
 */
package com.kwai.dracarys.h5.webclient;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.WebView;

import com.kuaishou.android.toast.ToastHelper;
import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.h5.KwaiWebViewActivity;
import com.kwai.dracarys.h5.webview.KwaiWebView;
import com.kwai.dracarys.h5.webview.WebViewCallbackHolder;
import com.kwai.dracarys.push.UriIntentResolver;
import com.velbeno.utility.LogUtils;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.singleton.SingletonFactory;

public final class KwaiWebViewClient extends BaseWebViewClient {
  private static final String TAG = "KwaiWebViewClient";
  public interface PageLoadListener {
    void onPageStart();
    void onPageError();
    void onPageFinish(boolean success);
  }

  /**
   * Set before the finishing check in onPageStarted, so it holds the latest url even for a closing
   * Activity; volatile makes that write visible to readers on other threads.
   */
  private volatile String currentUrl;

  /**
   * A no-op default, so callbacks never need a null check; setListener replaces it and takes only
   * a non-null listener.
   */
  public PageLoadListener listener = new PageLoadListener() {
    public final void onPageStart() {}
    public final void onPageError() {}
    public final void onPageFinish(boolean success) {}
  };
  /**
   * Per-load result: reset to true at each page start, set to false on error, then passed to
   * onPageFinish.
   */
  private boolean success = true;

  /**
   * When false, every url is left to the WebView without resolver checks.
   */
  private boolean redirectEnabled = true;

  private boolean loading = true;

  @Override public final void onPageFinished(WebView view, String url) {
    LogUtils.i("webview", "onpagefinished");
    super.onPageFinished(view, url);
    if (isHostFinishing(view)) return;

    loading = false;
    this.listener.onPageFinish(success);
  }

  @Override public final void onPageStarted(WebView view, String url, Bitmap favicon) {
    currentUrl = url;
    super.onPageStarted(view, url, favicon);
    LogUtils.i("webview", "onpagestarted");
    if (isHostFinishing(view)) return;
    success = true;
    this.listener.onPageStart();
  }

  @Override public final void onDetachView() {
  }

  @Override public final void onReceivedError(WebView view, int errorCode, String description,
                                            String failingUrl) {
    super.onReceivedError(view, errorCode, description, failingUrl);

    // Updated before the finishing check, so it changes even for a closing Activity.
    loading = false;
    if (isHostFinishing(view)) return;

    // onPageFinish then receives false for this load, unless a new page start resets the flag
    // first.
    success = false;
    ToastHelper.show(KwaiApp.getAppContext().getString(R.string.network_failed_tip));
    LogUtils.e(TAG, "the error code is " + errorCode + " : " + description);
    ((KwaiWebView) view).setProgressVisibility(View.INVISIBLE);
    this.listener.onPageError();
  }

  @Override public final boolean shouldOverrideUrlLoading(WebView view, String url) {
    // Returning false lets the WebView load the url itself; returning true means the app handled
    // it.
    if (isHostFinishing(view)) return false;

    if (StringUtils.isEmpty(url) || !redirectEnabled) return false;

    // 1、url 能解析成可打开的 Intent 时，直接跳转过去
    Intent intent = SingletonFactory.get(UriIntentResolver.class)
            .resolveIntent(view.getContext(), Uri.parse(url), true);
    // An intent targeting KwaiWebViewActivity falls through and loads in this view. An exported
    // intent for any other activity is started and the load cancelled, and a non-exported one also
    // falls through.
    if (intent != null) {
      final String className =
              (intent.getComponent() == null) ? null : intent.getComponent().getClassName();
      if (StringUtils.equals(className, KwaiWebViewActivity.class.getName())) {
        // 指向 KwaiWebViewActivity 的不跳转，继续在当前页加载
      } else if (SingletonFactory.get(UriIntentResolver.class).isIntentExported(intent)) {
          view.getContext().startActivity(intent);
          return true;
      }
    }

    // 2、其他情况交给 WebView 继续加载
    SingletonFactory.get(WebViewCallbackHolder.class).getCallback().onUrlLoading();
    return false;
  }

  @Override public final String getCurrentUrl() {
    return currentUrl;
  }

  /**
   * Only an Activity context can be finishing; any other context, such as the application context,
   * reports false.
   */
  private static boolean isHostFinishing(WebView view) {
    if (view.getContext() instanceof Activity) {
      return (((Activity) view.getContext()).isFinishing());
    }
    return false;
  }

  private void setRedirectEnabled(boolean redirectEnabled) {
    this.redirectEnabled = redirectEnabled;
  }

  private void setListener(@NonNull PageLoadListener listener) {
    this.listener = listener;
  }
}
