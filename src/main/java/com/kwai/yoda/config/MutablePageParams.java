/*
 * Plain mutable holder for page settings: URL, business id, titles, top-bar and background colors,
 * back-button and slide-back behavior, cookie domain, plus JSON objects stored under names. Most
 * fields are public and written directly; only top-bar position, page tag, slide-back and
 * back-button action have public setters. Unlike PageParams it has no builder and no checks, so
 * any string, including null, can be stored in any field.
 */
package com.kwai.yoda.config;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class MutablePageParams implements Serializable {

    private static final long serialVersionUID = 9079145493448604435L;

    //标准params参数
    public String mUrl;            //load url
    public String mBizId;
    public String mTitle;
    public String subtitle;
    public String mName;
    public String topBarPosition;
    public String topBarBgColor;
    public String topBarBorderColor;
    private String topBarTitleColor;
    public String statusBarColorType;
    public String titleColor;
    public String webviewBgColor;
    public String onSlideBack;
    public String bgImage;
    /**
     * Meant to hold a BackButtonAction value, but nothing here checks that.
     */
    public String backButtonAction;
    public String cookieDomain;

    /**
     * Private booleans with no accessor in this class; they stay false unless changed by
     * reflection or deserialization.
     */
    private boolean immersive;
    private boolean preload;
    private boolean slideBackEnabled;
    public String pageTag;

    /**
     * Created lazily by putJsonExtra and null until the first put, so readers must check for null
     * before using it.
     */
    public Map<String, JSONObject> jsonExtras;

    private void setName(String name) {
        this.mName = name;
    }

    private void setUrl(String url) {
        this.mUrl = url;
    }

    private void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    private void setBizId(String bizId) {
        this.mBizId = bizId;
    }

    private void setTitle(String title) {
        this.mTitle = title;
    }

    private void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public final void setTopBarPosition(String topBarPosition) {
        this.topBarPosition = topBarPosition;
    }

    private void setTopBarBgColor(String topBarBgColor) {
        this.topBarBgColor = topBarBgColor;
    }

    private void setTopBarBorderColor(String topBarBorderColor) {
        this.topBarBorderColor = topBarBorderColor;
    }

    private void setTopBarTitleColor(String topBarTitleColor) {
        this.topBarTitleColor = topBarTitleColor;
    }

    public final void setPageTag(String pageTag) {
        this.pageTag = pageTag;
    }

    private String getPageTag() {
        return pageTag;
    }

    private void setWebviewBgColor(String webviewBgColor) {
        this.webviewBgColor = webviewBgColor;
    }

    private void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

    public final void setOnSlideBack(String onSlideBack) {
        this.onSlideBack = onSlideBack;
    }

    public final void setBackButtonAction(String backButtonAction) {
        this.backButtonAction = backButtonAction;
    }

    private void setCookieDomain(String cookieDomain) {
        this.cookieDomain = cookieDomain;
    }

    private String getCookieDomain() {
        return cookieDomain;
    }

    private String getBackButtonAction() {
        return backButtonAction;
    }

    private void putJsonExtra(String key, JSONObject jsonObject) {
        // Allocates the map on first use with a small initial capacity of 2.
        if (jsonExtras == null) {
            jsonExtras = new HashMap<>(2);
        }
        // A second put with the same key replaces the earlier object; HashMap accepts null keys
        // and values.
        jsonExtras.put(key, jsonObject);
    }
}
