/*
 * WebViewClient base that makes subclasses report the current url and handle view detachment.
 */
package com.kwai.dracarys.h5.webclient;

import android.webkit.WebViewClient;

public abstract class BaseWebViewClient extends WebViewClient {

  protected abstract void onDetachView();

  public abstract String getCurrentUrl();
}
