/*
 * Shows or hides the loading view, shows the error view, exposes the content view, and is told
 * when a page loads successfully.
 */
package com.kwai.yoda.page;

import android.view.View;

public interface ViewComponentManager
{
    void showLoadingView();
    
    void hideLoadingView();
    
    void showErrorView();
    
    View getContentView();

    void onPageLoadSuccess();
}
