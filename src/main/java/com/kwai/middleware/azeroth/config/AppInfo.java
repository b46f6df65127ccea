/*
 * Declares the application, user and device facts the SDK reads from its host: identifiers,
 * channel and version strings, login state, locale, location, and debug or test flags. BaseAppInfo
 * fills in the device, version, locale and debug parts and leaves the app, user and channel values
 * to subclasses.
 */
package com.kwai.middleware.azeroth.config;

import android.app.Application;

public interface AppInfo {

    String getAppId();

    String getAppChannel();

    /**
     * production name
     */
    String getProductName();

    String getSdkVersion();

    /**
     * platform name
     */
    String getPlatform();

    /**
     * android 获取 Application
     */
    Application getApplication();

    /**
     * 获取用户 ID
     */
    String getUserId();

    /**
     * 是否登录
     */
    boolean isLogin();

    String getDeviceId();

    String getDeviceModel();

    String getOsVersion();

    String getLanguage();

    double getLongitude();

    double getLatitude();

    String getCountryIso();

    /**
     * 是否为测试模式
     */
    boolean isTestMode();

    /**
     * 用户使用终端类型
     */
    String getDeviceType();

    /**
     * 应用名称
     */
    String getAppName();

    /**
     * 版本名
     */
    String getAppVersion();

    String getChannelName();

    String getVersion();

    boolean isDebuggable();
}
