/*
 * Extends BarTextController with title and subtitle text, access to the title bar view, and adding
 * an item tied to a YodaBaseWebView.
 */
package com.kwai.yoda.page;

import android.view.View;

import com.kwai.yoda.bridge.YodaBaseWebView;

public interface TitleBarManager extends BarTextController
{
    void setTitle(final String title);
    
    void setSubtitle(final String subtitle);
    
    View getTitleBarView();
    
    void addTitleItem(final String item, final YodaBaseWebView webView);
}
