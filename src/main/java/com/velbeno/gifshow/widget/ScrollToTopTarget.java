package com.velbeno.gifshow.widget;

/**
 * 用于需要滚动到顶部的视图的精细控制，例如Fragment跟视图
 * @See {@link ScrollToTopHelper}
 */
public interface ScrollToTopTarget {

    /**
     * A view implementing this ends the helper's descent into its subtree.
     */
    void scrollToTop();
}
