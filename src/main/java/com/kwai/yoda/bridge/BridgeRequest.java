/*
 * Serializable record of one bridge call for logging; the Gson annotations fix the JSON keys, so
 * renaming the fields does not change the logged output.
 */
package com.kwai.yoda.bridge;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * js bridge调用请求.
 *
 * 本地页面bridge调用上报埋点
 */
public final class BridgeRequest implements Serializable {
    private static final long serialVersionUID = -5986257846120264645L;

    /**
     * page url
     */
    @SerializedName("url")
    public String mUrl;

    /**
     * Milliseconds from page start to the call, or 0 when the web view was already gone.
     */
    @SerializedName("cost")
    public long cost;

    /**
     * 业务侧页面是否注入成功的状态
     */
    @SerializedName("localInjected")
    public boolean mInjected;

    @SerializedName("namespace")
    public String nameSpace;

    /**
     * 调用命令
     */
    @SerializedName("command")
    public String command;

    /**
     * Json字符串格式的命令参数
     */
    @SerializedName("params")
    public String params;

    /**
     * callbackid标记
     */
    @SerializedName("callbackId")
    public String callbackId;
}
