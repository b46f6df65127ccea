package com.kwai.yoda.page;

import android.support.annotation.LayoutRes;

import com.kwai.yoda.bridge.YodaBaseWebView;

/**
 * Exposes a page's managers, its YodaBaseWebView and its layout resource id.
 */
public interface YodaPageHost extends ManagerProvider
{
    YodaBaseWebView getYodaWebView();
    
    @LayoutRes
    int getLayoutResId();
}
