/*
 * Source-only annotation holding the two page lifecycle event names, resume and pause.
 */
package com.kwai.yoda.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PageLifecycle {
    String RESUME = "resume";
    String PAUSE = "pause";
}
