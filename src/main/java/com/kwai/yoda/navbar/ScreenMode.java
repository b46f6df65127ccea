/*
 * Source-only annotation holding two int screen mode constants, FULL as 1 and COMPACT as 2.
 */
package com.kwai.yoda.navbar;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 屏幕模式
 *
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ScreenMode {
  int FULL = 1;
  int COMPACT = 2;
}
