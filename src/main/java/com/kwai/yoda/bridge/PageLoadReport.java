/*
 * Serializable page-load report for logging. It holds the URL, cost, injection state, any received
 * error text, the security check result and a list of progress snapshots, with JSON keys fixed by
 * the Gson annotations.
 */
package com.kwai.yoda.bridge;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 页面加载流程数据上报埋点
 *
 * 本地页面加载流程数据上报
 */
public final class PageLoadReport implements Serializable {

    private static final long serialVersionUID = -9091900510740401024L;

    /**
     * params to log
     */
    @SerializedName("url")
    public String mUrl;
    @SerializedName("cost")
    public long cost;
    @SerializedName("localInjected")
    public boolean mInjected;
    @SerializedName("onReceivedError")
    public String onReceivedError;
    /**
     * Defaults to true, so a report reads as passed unless code sets it to false.
     */
    @SerializedName("securityPolicyCheckResult")
    public boolean securityPolicyPassed = true;
    @SerializedName("records")
    public List<ProgressRecord> records;

    /**
     * Holds one progress value together with the injection state and cost recorded alongside it.
     */
    public static final class ProgressRecord implements Serializable {
        private static final long serialVersionUID = 4486314245743665890L;

        @SerializedName("localInjected")
        public boolean mInjected;
        @SerializedName("cost")
        public long cost;
        /**
         * 当前进度
         */
        @SerializedName("progress")
        public int mProgress;
    }
}
