/*
 * Source-only status-bar color type strings; PageParams.Builder defaults to DARK and reuses
 * TRANSPARENT as its border color.
 */
package com.kwai.yoda.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface StatusBarColorType {
    String DEFAULT = "default";
    String LIGHT = "light";    //白色
    String DARK = "dark";     //黑色
    String TRANSPARENT = "transparent";  //透明
}
