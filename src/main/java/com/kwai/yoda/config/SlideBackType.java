/*
 * Source-only annotation holding slide-back behavior strings; PageParams.Builder defaults to
 * DEFAULT.
 */
package com.kwai.yoda.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SlideBackType {
    String NONE = "none";
    String DEFAULT = "default";
}
