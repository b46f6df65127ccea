/*
 * Returns the title bar, status bar, view component and page action managers.
 */
package com.kwai.yoda.page;

public interface ManagerProvider
{
    TitleBarManager getTitleBarManager();
    
    StatusBarManager getStatusBarManager();
    
    ViewComponentManager getViewComponentManager();
    
    PageActionManager getPageActionManager();
}
