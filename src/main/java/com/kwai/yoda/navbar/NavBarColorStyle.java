/*
 * Gson-mapped serializable holder of three navigation bar colour and position strings, matching
 * the first three fields of NavBarStyle but with no border colour.
 */
package com.kwai.yoda.navbar;

import java.io.Serializable;

public class NavBarColorStyle implements Serializable {

  @com.google.gson.annotations.SerializedName("statusBarColorType")
  public String statusBarColorType; //状态栏的前景色
  @com.google.gson.annotations.SerializedName("position")
  public String position; //导航栏相对网页内容的位置
  @com.google.gson.annotations.SerializedName("backgroundColor")
  public String backgroundColor; //导航栏背景色

}
