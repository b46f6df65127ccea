/*
 * Source-only top-bar position strings; PageParams.Builder.setTopBarPosition accepts exactly these
 * three and defaults to DEFAULT.
 */
package com.kwai.yoda.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface TopBarPosition {
    String NONE = "none";
    String DEFAULT = "default";
    String FIXED = "fixed";
}
