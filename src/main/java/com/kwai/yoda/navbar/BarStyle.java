/*
 * Source-only annotation holding three int style constants, numbered 1 to 3, for marking style
 * values.
 */
package com.kwai.yoda.navbar;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 标题栏样式
 *
 */
@Retention(RetentionPolicy.SOURCE)
public @interface BarStyle {
  int STYLE_ONE = 1;
  int STYLE_TWO = 2;
  int STYLE_THREE = 3;
}
