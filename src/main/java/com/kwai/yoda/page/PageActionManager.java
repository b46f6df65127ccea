/*
 * Page-level operations: loading a nullable URL, then reload, back and close with a string
 * parameter. It also registers actions from PageParams, dispatches page or button actions, and
 * opens a file chooser with a ValueCallback that takes a Uri array.
 */
package com.kwai.yoda.page;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.webkit.ValueCallback;

import com.kwai.yoda.config.PageParams;

public interface PageActionManager
{
    void loadUrl(@Nullable final String url);
    
    void reloadPage(final String params);
    
    void goBack(final String params);
    
    void closePage(final String params);
    
    void addAction(final PageParams params);

    void handlePageAction(final String params);

    void handleAction(final String button);

    void openFileChooser(final String acceptType, final ValueCallback<Uri[]> callback);
}
