/*
 * Adds a common base over the platform WebView: every constructor passes straight to the matching
 * WebView constructor, and subclasses must supply setProgressVisibility.
 */
package com.kwai.dracarys.h5.webview.base;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public abstract class BaseWebView extends WebView {


  public BaseWebView(Context context) {
    super(context);
  }

  public BaseWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr,
      boolean privateBrowsing) {
    super(context, attrs, defStyleAttr, privateBrowsing);
  }

  public abstract void setProgressVisibility(int visibility);
  /**
   * Load callbacks: implementers must handle start and finish, while onUrlLoading defaults to
   * doing nothing.
   */
  public interface WebViewListener{
    void onLoadStarted();
    void onLoadFinished();
    default void onUrlLoading() {}
  }
}
