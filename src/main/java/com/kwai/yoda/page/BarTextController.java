/*
 * Sets the left and right text of a bar; TitleBarManager inherits it.
 */
package com.kwai.yoda.page;

public interface BarTextController
{
    void setLeftText(final String text);
    
    void setRightText(final String text);
}
