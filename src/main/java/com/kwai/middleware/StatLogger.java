package com.kwai.middleware;

import android.support.annotation.NonNull;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Receives custom stat events and error reports. Every parameter is NonNull, and StatInvokerHolder
 * keeps the one instance in use.
 */
public interface StatLogger {

    /**
     * 添加自定义事件埋点
     *
     * @param actionName 埋点名称
     * @param stringData 埋点数据
     */
    void addCustomStatEvent(@NonNull String actionName, @NonNull String stringData);

    /**
     * 添加自定义事件埋点
     *
     * @param actionName 埋点名称
     * @param objData 埋点数据
     */
    void addCustomStatEvent(@NonNull String actionName, @NonNull JsonObject objData);

    /**
     * 添加自定义事件埋点
     *
     * @param actionName 埋点名称
     * @param data 埋点数据
     */
    void addCustomStatEvent(@NonNull String actionName, @NonNull Map<String, String> data);

    /**
     * 记录异常堆栈信息
     *
     * @param stackTrace 异常信息
     */
    void logStackTrace(@NonNull String stackTrace);

    /**
     * 记录异常
     *
     * @param exception 异常类
     */
    void logException(@NonNull Throwable exception);

}
