/*
 * Serializable, Gson-mapped navigation bar style holding status bar foreground type, bar position,
 * background colour and bottom border colour. All four are kept as raw strings, with no parsing or
 * validation here.
 */
package com.kwai.yoda.navbar;

import java.io.Serializable;

public class NavBarStyle implements Serializable {

  @com.google.gson.annotations.SerializedName("statusBarColorType")
  public String statusBarColorType; //状态栏的前景色
  @com.google.gson.annotations.SerializedName("position")
  public String position; //导航栏相对网页内容的位置
  @com.google.gson.annotations.SerializedName("backgroundColor")
  public String backgroundColor; //导航栏背景色
  @com.google.gson.annotations.SerializedName("borderBottomColor")
  public String borderBottomColor; //导航栏下边框颜色

}
