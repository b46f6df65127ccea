/*
 * Shared page-code strings, each equal to its own constant name, and one method through which an
 * implementing screen reports its code. Interface fields are implicitly public static final, so
 * implementers can use the names unqualified.
 */
package com.velbeno.gifshow.dialog;

public interface PageCodes {
  String NEWS = "NEWS";
  String FIND = "FIND"; // 发现页
  String MENU = "MENU"; // 菜单页面
  String UNDEFINE = "UNDEFINE"; // 未定义页面枚举
  String OPEN_SCREEN_PAGE = "OPEN_SCREEN_PAGE";// 开屏广告页
  String DETAIL = "DETAIL"; // 详情页面
  String MY_PROFILE = "MY_PROFILE";// 我的页面
  String PROFILE = "PROFILE";// 他人个人主页
  String USER_TAG_SEARCH = "USER_TAG_SEARCH";// 标签搜索页面
  String NOTIFICATIONS = "NOTIFICATIONS";// 通知页面
  String SIGNUP = "SIGNUP";// 注册页面
  String SIGNUP_VERIFICATION = "SIGNUP_VERIFICATION";//注册校验码页面
  String LOGIN_PAGE = "LOGIN_PAGE";//登录页面
  String LOGIN_ENTER_PASSWORD = "LOGIN_ENTER_PASSWORD";//登录输入密码页面
  String LOGIN_CONFIRM_PAGE = "LOGIN_CONFIRM_PAGE";//登录确认页面
  String LOGIN_SET_PASSWORD = "LOGIN_SET_PASSWORD";//登录设置密码页面
  String THIRD_PARTY_AUTHORIZATION = "THIRD_PARTY_AUTHORIZATION";//第三方授权页面
  String MY_FOLLOW_LIST = "MY_FOLLOW_LIST";//关注列表
  String MY_FANS_LIST = "MY_FANS_LIST";//粉丝列表
  String MENU_LIKE = "MENU_LIKE"; //喜欢页
  String MULTI_PHOTO_PICKER = "MULTI_PHOTO_PICKER";

  /**
   * Returns the implementer's page code as a String; nothing here restricts it to the listed
   * values.
   */
  String getPageCode();
}
