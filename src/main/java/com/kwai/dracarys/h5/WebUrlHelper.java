/*
 * Helpers for page URLs. One reads the layoutType query parameter and defaults to "4". The other
 * returns whitelisted or trusted URLs unchanged and routes any other URL through an encoded jump
 * link.
 */
package com.kwai.dracarys.h5;

import android.net.Uri;
import android.text.TextUtils;

import com.kwai.dracarys.h5.webview.HostWhitelist;
import com.velbeno.utility.singleton.SingletonFactory;

import java.io.UnsupportedEncodingException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.URLEncoder;

/**
 * Web url 处理类
 */
public final class WebUrlHelper {
    /**
     * webview 界面跳转链接前缀
     */
    private static final String JUMP_LINK_PREFIX = "https://app.m.example/jump/link.html?url=";
    /**
     * webview 布局类型参数名称
     */
    private static final String LAYOUT_TYPE_PARAM = "layoutType";

    /**
     * webview layout
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LayoutType {
        String EMPTY = "0";
        String LAYOUT_1 = "1";
        String LAYOUT_2 = "2";
        String LAYOUT_3 = "3";
        String LAYOUT_4 = "4";
    }

    /**
     * isHierarchical is checked first because getQueryParameter throws on opaque URIs such as
     * "mailto:x". Example: "?layoutType=3" gives "3", while "layoutType=9", an empty value or a
     * null URL gives "4".
     */
    @LayoutType
    private static String getLayoutType(String url) {
        String result = LayoutType.LAYOUT_4;
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            if (uri == null || !uri.isHierarchical()) {
                return result;
            }
            String layoutType = uri.getQueryParameter(LAYOUT_TYPE_PARAM);
            if (!TextUtils.isEmpty(layoutType)) {
                if (TextUtils.equals(layoutType, LayoutType.LAYOUT_1)) {
                    result = LayoutType.LAYOUT_1;
                } else if (TextUtils.equals(layoutType, LayoutType.LAYOUT_2)) {
                    result = LayoutType.LAYOUT_2;
                } else if (TextUtils.equals(layoutType, LayoutType.LAYOUT_3)) {
                    result = LayoutType.LAYOUT_3;
                } else if (TextUtils.equals(layoutType, LayoutType.LAYOUT_4)) {
                    result = LayoutType.LAYOUT_4;
                }
            }
        }
        return result;
    }

    /**
     * Example: "a/b?c=d", if rejected by both checks, becomes the prefix plus "a%2Fb%3Fc%3Dd", so
     * the whole address arrives as one url parameter.
     */
    private static String wrapJumpLink(String url) {
        if (SingletonFactory.get(HostWhitelist.class).isInWhitelist(url)
                || SingletonFactory.get(HostWhitelist.class).isTrustedDomain(url)) {
            return url;
        }
        StringBuilder builder = new StringBuilder(JUMP_LINK_PREFIX);
        // Every Java platform must support UTF-8, so this catch is not expected to run; if it did,
        // only the prefix would be returned.
        try {
            builder.append(URLEncoder.encode(url, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

}
