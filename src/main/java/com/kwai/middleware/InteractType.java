package com.kwai.middleware;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 互动场景
 */
@Retention(RetentionPolicy.CLASS)
@Documented
public @interface InteractType {

  /**
   * 未知
   */
  int UNKNOWN_TYPE = 0;

  /**
   * 类型1
   */
  int TYPE_ONE = 1;

  /**
   * 类型2
   */
  int TYPE_TWO = 2;

  /**
   * 类型3
   */
  int TYPE_THREE = 3;

  /**
   * 类型4
   */
  int TYPE_FOUR = 4;
}
