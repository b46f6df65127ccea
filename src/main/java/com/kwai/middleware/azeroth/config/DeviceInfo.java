/*
 * Describes device hardware and runtime state: memory, storage, CPU, battery, uptime, screen
 * metrics, root status and network type. SdkEnvironment exposes it as nullable and SdkDefaults
 * supplies null, so callers must handle a missing instance.
 */
package com.kwai.middleware.azeroth.config;

public interface DeviceInfo {
    /**
     * 设备总内存
     */
    long getTotalMemory();

    /**
     * 可用内存
     */
    long getAvailableMemory();

    /**
     * 总存储
     */
    long getTotalStorage();

    /**
     * 可用存储
     */
    long getAvailableStorage();

    /**
     * CPU
     */
    String getCpuModel();

    int getCpuCount();

    /**
     * 是否充电
     */
    Boolean isCharging();

    /**
     * 当前电量
     */
    Integer getBatteryLevel();

    /**
     * 系统启动后的运行时间
     */
    Long getUptime();

    /**
     * 屏幕密度
     */
    int getDensityDpi();

    /**
     * 屏幕宽度
     */
    int getScreenWidth();

    /**
     * 屏幕高度
     */
    int getScreenHeight();

    /**
     * 是否已ROOT
     */
    Boolean isRooted();

    /**
     * 获取网络状态
     */
    String getNetworkType();
}
