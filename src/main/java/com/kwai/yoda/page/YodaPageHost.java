package com.kwai.yoda.page;

import android.support.annotation.LayoutRes;

import com.kwai.yoda.bridge.YodaWebView2;

/**
 * Exposes a page's managers, its YodaWebView2 and its layout resource id.
 */
public interface YodaPageHost extends ManagerProvider
{
    YodaWebView2 getYodaWebView();
    
    @LayoutRes
    int getLayoutResId();
}
