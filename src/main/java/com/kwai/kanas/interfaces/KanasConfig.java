/*
 * Holds the SDK's immutable settings. builder(context) starts a Builder already loaded with
 * defaults for timing, sampling, feature switches, hosts, device id and the id suppliers, some
 * derived from the context. The caller must still supply required values that have no default,
 * such as channel, agent and platform, plus a non-empty productName. Builder.build() fills
 * showPageInfoView when it is unset and lets the generated autoBuild reject missing required
 * properties. It then checks non-empty fields, positive intervals and the sample-ratio range
 * before returning the config.
 */
package com.kwai.kanas.interfaces;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.auto.value.AutoValue;
import com.kwai.kanas.KanasEventHelper;
import com.kwai.kanas.device.Preconditions;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 数据收集配置项
 *
 * <p>使用范例：
 *
 * <pre>
 *  KanasConfig config = KanasConfig.builder(this)
 *                                    .platform(1)
 *                                    .channel("test")
 *                                    .deviceId(UDID)
 *                                    .agent(this)
 *                                    .logger(this)
 *                                    .build();
 * </pre>
 */
@SuppressWarnings("NullableProblems")
@AutoValue
public abstract class KanasConfig {
  /**
   * Default safetyId source, wired in as the method reference KanasConfig::emptySafetyId, so that
   * supplier yields an empty string rather than null.
   */
  static final String emptySafetyId() {
    return "";
  }

  private static String nullGlobalId() {
    return null;
  }

  private static String emptyProductName() {
    return "";
  }

  private static String nullSafetyId() {
    return null;
  }

  /**
   * getApplicationInfo is guarded: if it throws, applicationInfo stays null and debugMode defaults
   * to false instead of builder creation failing. Otherwise debugMode is true only when its flags
   * carry the FLAG_DEBUGGABLE bit.
   */
  public static Builder builder(Context context) {
    ApplicationInfo applicationInfo = null;
    try {
      applicationInfo = context.getApplicationInfo();
    } catch (Exception ignored) {
    }

    // Each default chained here can be overwritten by calling the setter again before build.
    // Durations are stored in milliseconds: 30 seconds becomes 30000, 10 seconds 10000, one minute
    // 60000 and five minutes 300000. productName starts as an empty string, which build() rejects,
    // so callers must set a real one. The logger is an empty anonymous KanasLogger, which compiles
    // only because it leaves nothing to implement. deviceId is read from the context here and
    // checked for emptiness in build().
    return new KanasConfigImpl.KanasConfigBuilderImpl()
      .context(context)
      .iuId("") // 默认清空iuid
      .productName("") // 默认不设置产品名称
      // Default values
      .logger(new KanasLogger() {
      })
      .apiSuccessSampleRatio(0.01f)
      .logReportIntervalMs(TimeUnit.MILLISECONDS.convert(30, TimeUnit.SECONDS))
      .debugMode(applicationInfo != null && (applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
      .encryptLog(false)
      .appDiskUsageAdditionalDirs(Preconditions.<File>listOf())
      .appUsageSaveInterval(TimeUnit.MILLISECONDS.convert(10, TimeUnit.SECONDS))
      .newSessionBkgIntervalMs(TimeUnit.MILLISECONDS.convert(30, TimeUnit.SECONDS))
      .hotLaunchBkgIntervalMs(TimeUnit.MILLISECONDS.convert(30, TimeUnit.SECONDS))
      .apiConnectTimeout(TimeUnit.MILLISECONDS.convert(1, TimeUnit.MINUTES))
      .apiWriteTimeout(TimeUnit.MILLISECONDS.convert(1, TimeUnit.MINUTES))
      .apiReadTimeout(TimeUnit.MILLISECONDS.convert(1, TimeUnit.MINUTES))
      .autoWifiStatEvent(false)
      .autoLaunchEvent(true)
      .autoAddAppUsageEvent(true)
      .wifiStatIntervalMs(TimeUnit.MILLISECONDS.convert(5, TimeUnit.MINUTES))
      .safetyId(KanasConfig::emptySafetyId)
      .globalId(NullGlobalIdSupplier.INSTANCE)
      .useRealMetrics(false)
      .hosts(Preconditions.listOf("collector-one.example", "collector-two.example"))
      .deviceId(KanasEventHelper.getDeviceId(context));
  }

  @Deprecated
  @Nullable
  public abstract String umengAppKey();

  @Deprecated
  @Nullable
  public abstract String clientId();

  /**
   * 是否显示页面信息视图
   */
  @Nullable
  public abstract Boolean showPageInfoView();

  /**
   * 产品名称
   */
  public abstract String productName();

  /**
   * 应用分发标记
   */
  public abstract String channel();

  /**
   * 公共参数提供者
   */
  public abstract KanasAgent agent();

  /**
   * 打印日志和错误
   */
  public abstract KanasLogger logger();

  public abstract List<String> hosts();

  /**
   * 应用启动标记ID
   */
  @Nullable
  public abstract String iuId();

  /**
   * 客户端产品标记
   *
   * @see #getProductNameCompatible(int)
   */
  public abstract int platform();

  /**
   * 是否打印Debug日志
   */
  public abstract boolean debugMode();

  /**
   * 是否加密日志
   */
  public abstract boolean encryptLog();

  /**
   * Device Id
   */
  public abstract String deviceId();

  /**
   * Api data collecting sample ratio, between 0 and 1
   */
  public abstract float apiSuccessSampleRatio();

  /**
   * 日志批量发送间隔，默认30秒
   */
  public abstract long logReportIntervalMs();

  /**
   * 自动收集App使用数据的目录
   */
  public abstract List<File> appDiskUsageAdditionalDirs();

  /**
   * APP 启动事件的自动收集开关。
   *
   * <p>如果你收集过启动事件，可关闭此开关。Default: true
   */
  public abstract boolean autoLaunchEvent();

  /**
   * APP 使用时长事件的自动收集开关。
   *
   * <p>如果你收集过使用时长事件，可关闭此开关。Default: true
   */
  public abstract boolean autoAddAppUsageEvent();

  /**
   * App使用时长保存间隔，默认10秒
   */
  public abstract long appUsageSaveInterval();

  /**
   * 退后台一定时间会开启新的会话，默认开启新的会话时间为30s
   */
  public abstract long newSessionBkgIntervalMs();

  /**
   * Defaults to 30000 ms in builder(); build() requires it to be above zero.
   */
  public abstract long hotLaunchBkgIntervalMs();

  /**
   * 连接超时时间
   */
  public abstract long apiConnectTimeout();

  /**
   * 写入超时时间
   */
  public abstract long apiWriteTimeout();

  /**
   * 读取超时时间
   */
  public abstract long apiReadTimeout();

  /**
   * 是否自动收集 WIFI 信息
   */
  public abstract boolean autoWifiStatEvent();

  /**
   * wifi数据上传间隔时间
   */
  public abstract long wifiStatIntervalMs();

  /**
   * 调用该接口获取设备指纹，需要初始化设备指纹SDK，否则请注意接口返回值的空指针异常
   */
  public abstract Supplier<String> globalId();

  /**
   * 是否使用 RealMetrics，默认为 false
   */
  public abstract boolean useRealMetrics();

  /**
   * 安全域 UserId
   */
  @Nullable
  public abstract Supplier<String> safetyId();

  public abstract Context context();

  /**
   * Returns a builder preloaded with this config's values; calling build() on it reruns every
   * check.
   */
  public abstract Builder toBuilder();

  /**
   * 通过旧的platform枚举字段转换为新的platform枚举字段
   *
   * @param platform 旧的platform枚举字段
   * @return 新的platform枚举字段
   */
  @SuppressWarnings({"NullableProblems", "deprecated"})
  public static String getProductNameCompatible(int platform) {
    // Maps the legacy numeric platform to a product name string. Values 1 through 17 each return a
    // fixed name, while 0 and every other value, such as 18 or -1, return an empty string, which
    // build() would reject if used as productName.
    switch (platform) {
      case 0:
        return "";
      case 1:
        return "KUAISHOU";
      case 2:
        return "KUAISHOU_GAME_EXTENSION";
      case 3:
        return "KUAISHOU_LIVE_MATE";
      case 4:
        return "KUAISHOU_VIDEO_EDITOR";
      case 5:
        return "COSMICVIDEO";
      case 6:
        return "GETKWAI";
      case 7:
        return "DOUTIAN";
      case 8:
        return "WEB_GAME";
      case 9:
        return "ACFUN_APP";
      case 10:
        return "ACFUN_WEB";
      case 11:
        return "GAME_DOUDIZHU";
      case 12:
        return "WECHAT_SMALL_APP";
      case 13:
        return "NEBULA";
      case 14:
        return "KWAI_GAME_LIVE_PLUGIN";
      case 15:
        return "ACFUN_GAME_CENTER";
      case 16:
        return "GAME_DIANDIANXIAO";
      case 17:
        return "THANOS";
      default:
        return "";
    }
  }

  @AutoValue.Builder
  public abstract static class Builder {
    abstract KanasConfig autoBuild();

    private static String nullFallbackGlobalId() {
      return null;
    }

    private static String nullFallbackSafetyId() {
      return null;
    }

    /**
     * build() uses this value for showPageInfoView when the caller never set one.
     */
    abstract boolean shouldShowPageInfoView();

    abstract Supplier<String> getGlobalId();

    /**
     * Boxed, so null means showPageInfoView was not set on this builder.
     */
    abstract Boolean getShowPageInfoView();

    /**
     * The showPageInfoView default must be applied before autoBuild, because autoBuild copies the
     * builder's current values into the config. Every later check reads the built config, so a
     * failure throws before that config is returned. Values passed to the setters are not
     * validated until here.
     */
    public KanasConfig build() {
      final Boolean showTooltip = getShowPageInfoView();
      if (showTooltip == null) {
        showPageInfoView(shouldShowPageInfoView());
      }

      final KanasConfig config = autoBuild();

      // Checked on its own with a dedicated message; TextUtils.isEmpty treats both null and "" as
      // empty.
      if (TextUtils.isEmpty(config.productName())) {
        throw new IllegalArgumentException(
          "You should at least set one of following fields:\n* product()\n* productName()\n");
      }
      Preconditions.checkNotEmpty(
        config.context(),
        config.channel(),
        config.deviceId(),
        config.agent(),
        config.logger(),
        config.hosts()
      );

      // Each argument is a condition already evaluated to true or false; for example a sample
      // ratio of 1.5 or a wifiStatIntervalMs of 0 makes one of them false.
      Preconditions.checkTrue(
        config.logReportIntervalMs() > 0,
        config.apiSuccessSampleRatio() >= 0 && config.apiSuccessSampleRatio() <= 1,
        config.appUsageSaveInterval() > 0,
        config.newSessionBkgIntervalMs() > 0,
        config.hotLaunchBkgIntervalMs() > 0,
        config.apiConnectTimeout() > 0,
        config.apiWriteTimeout() > 0,
        config.apiReadTimeout() > 0,
        config.wifiStatIntervalMs() > 0
      );

      // Throws with a pointer to the device fingerprint SDK integration when the firstNonNull
      // result is null.
      if (Preconditions.firstNonNull(getGlobalId(), FallbackIdSupplier.INSTANCE) == null) {
        throw new IllegalArgumentException("麻烦联系安全组，接入设备指纹SDK，接入文档地址：\nhttps://docs.example/integration");
      }
      return config;
    }

    public abstract Builder agent(KanasAgent agent);

    public abstract Builder platform(int platform);

    public abstract Builder channel(String channel);

    public abstract Builder hosts(List<String> hosts);

    public abstract Builder iuId(@Nullable String appLaunchId);

    public abstract Builder debugMode(boolean enable);

    @Deprecated
    public abstract Builder clientId(@Nullable String clientId);

    public abstract Builder deviceId(@Nullable String deviceId);

    public abstract Builder logger(KanasLogger logger);

    public abstract Builder encryptLog(boolean encryptLog);

    public abstract Builder apiSuccessSampleRatio(float apiSuccessSampleRatio);

    public abstract Builder logReportIntervalMs(long interval);

    public abstract Builder appDiskUsageAdditionalDirs(List<File> appDiskUsageAdditionalDirs);

    public abstract Builder autoLaunchEvent(boolean enable);

    public abstract Builder autoAddAppUsageEvent(boolean enable);

    public abstract Builder appUsageSaveInterval(long appUsageSaveInterval);

    public abstract Builder newSessionBkgIntervalMs(long newSessionBkgInterval);

    public abstract Builder hotLaunchBkgIntervalMs(long hotLaunchBkgInterval);

    public abstract Builder apiConnectTimeout(long apiConnectTimeout);

    public abstract Builder apiWriteTimeout(long apiWriteTimeout);

    public abstract Builder apiReadTimeout(long apiReadTimeout);

    public abstract Builder autoWifiStatEvent(boolean enable);

    public abstract Builder wifiStatIntervalMs(long wifiStatIntervalMs);

    public abstract Builder safetyId(Supplier<String> safetyId);

    public abstract Builder globalId(Supplier<String> globalId);

    public abstract Builder useRealMetrics(boolean useRealMetrics);

    public abstract Builder context(Context context);

    @Deprecated
    public abstract Builder umengAppKey(String umengAppKey);

    public abstract Builder showPageInfoView(Boolean showPageInfoView);

    public abstract Builder productName(String productName);
  }
}
