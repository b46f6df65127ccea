package com.kwai.yoda.titlebar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.kwai.yoda.config.StatusBarColorType;
import com.kwai.yoda.navbar.NavBarColorStyle;
import com.kwai.yoda.page.StatusBarManager;
import com.kwai.yoda.util.DisplayUtils;
import com.kwai.yoda.util.JsonUtils;
import com.kwai.yoda.util.StringUtils;

/**
 * Applies a page's status bar style: the colour of the space under the status bar and light or
 * dark status bar icons ("light" means light icons; "dark" and "default" dark ones).
 */
public final class StatusBarPresenter implements StatusBarManager {
    private final Activity activity;
    private final View statusSpace;

    public StatusBarPresenter(Activity activity, View statusSpace) {
        this.activity = activity;
        this.statusSpace = statusSpace;
    }

    @Override
    public final void setStatusBarColor(String style) {
        NavBarColorStyle colorStyle = JsonUtils.fromJson(style, NavBarColorStyle.class);
        if (colorStyle == null) {
            return;
        }
        if (statusSpace != null) {
            if (StatusBarColorType.TRANSPARENT.equals(colorStyle.statusBarColorType)) {
                statusSpace.setBackgroundColor(Color.TRANSPARENT);
            } else if (StringUtils.isValidColor(colorStyle.backgroundColor)) {
                statusSpace.setBackgroundColor(Color.parseColor(colorStyle.backgroundColor));
            }
        }
        if (colorStyle.statusBarColorType != null) {
            DisplayUtils.setupStatusBar(activity, Color.TRANSPARENT,
                    !StatusBarColorType.LIGHT.equals(colorStyle.statusBarColorType));
        }
    }
}
