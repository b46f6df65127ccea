/*
 * Source-only annotation holding the string values for back-button behavior; PageParams.Builder
 * defaults to BACK_OR_CLOSE.
 */
package com.kwai.yoda.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface BackButtonAction {

    String CLOSE = "close";

    String NONE = "none";

    String BACK_OR_CLOSE = "backOrClose";
}
