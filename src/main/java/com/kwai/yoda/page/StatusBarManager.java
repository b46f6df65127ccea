/*
 * Sets the status bar color from a string value.
 */
package com.kwai.yoda.page;

public interface StatusBarManager
{
    void setStatusBarColor(final String color);
}
