/*
 * Holds Kanas configuration values in one immutable object and builds that object through a
 * mutable builder. A KanasConfigBuilderImpl starts either empty or seeded from an existing config
 * by toBuilder. It collects values through chained setters, and autoBuild then checks that each of
 * the 25 required properties was set before passing all 30 values to the private constructor. The
 * builder keeps primitive-valued properties boxed so that null can mean "not yet set", while the
 * built object stores them as primitives. The built object exposes each value through an accessor
 * and defines equals and hashCode over every field, so it can be compared with any KanasConfig.
 */
package com.kwai.kanas.interfaces;

import android.content.Context;
import android.support.annotation.Nullable;

import java.io.File;
import java.util.List;

// Immutable value implementation of KanasConfig together with its builder.
final class KanasConfigImpl extends KanasConfig {

    /**
     * Mutable builder that records each property until autoBuild turns the collected values into a
     * KanasConfigImpl. Each setter returns this so calls can be chained. Calls may come in any
     * order, and a later call to the same setter overwrites the earlier value.
     */
    static final class KanasConfigBuilderImpl extends KanasConfig.Builder {
        /**
         * Every builder field starts as null, and null is how autoBuild tells that a required
         * property was never set. For that reason the primitive-valued properties are held in
         * wrapper types such as Integer, Boolean, Long and Float rather than in int, boolean, long
         * and float.
         */
        private Context context;
        private String channel;
        private String deviceId;
        private Supplier<String> globalId;
        /**
         * Boxed so that an unset platform can be told apart from platform 0, which is a legitimate
         * int value once platform(int) has been called.
         */
        private Integer platform;
        private String productName;
        private String clientId;
        private KanasAgent agent;
        private KanasLogger logger;
        private List<String> hosts;
        private String iuId;
        private String umengAppKey;
        private Boolean debugMode;
        private Boolean encryptLog;
        private Long logReportIntervalMs;
        private Float apiSuccessSampleRatio;
        private List<File> appDiskUsageAdditionalDirs;
        private Boolean autoLaunchEvent;
        private Boolean autoAddAppUsageEvent;
        private Long appUsageSaveInterval;
        private Long newSessionBkgIntervalMs;
        private Long hotLaunchBkgIntervalMs;
        /**
         * Unlike the other Boolean fields, this one is never checked by autoBuild. Null therefore
         * survives into the built config as a third state beside true and false.
         */
        private Boolean showPageInfoView;
        private Long apiConnectTimeout;
        private Long apiReadTimeout;
        private Long apiWriteTimeout;
        private Boolean autoWifiStatEvent;
        private Long wifiStatIntervalMs;
        private Boolean useRealMetrics;
        private Supplier<String> safetyId;

        /**
         * Copy constructor used only by toBuilder. It reads every accessor of the source, so the
         * new builder already holds a value for each property. Primitive accessors such as
         * platform() and debugMode() autobox to non-null wrappers, so for a source built by
         * autoBuild the copy passes the required-property check without any further setter calls.
         */
        private KanasConfigBuilderImpl(KanasConfig source) {
            context = source.context();
            channel = source.channel();
            deviceId = source.deviceId();
            globalId = source.globalId();
            platform = source.platform();
            productName = source.productName();
            clientId = source.clientId();
            agent = source.agent();
            logger = source.logger();
            hosts = source.hosts();
            iuId = source.iuId();
            umengAppKey = source.umengAppKey();
            debugMode = source.debugMode();
            encryptLog = source.encryptLog();
            logReportIntervalMs = source.logReportIntervalMs();
            apiSuccessSampleRatio = source.apiSuccessSampleRatio();
            appDiskUsageAdditionalDirs = source.appDiskUsageAdditionalDirs();
            autoLaunchEvent = source.autoLaunchEvent();
            autoAddAppUsageEvent = source.autoAddAppUsageEvent();
            appUsageSaveInterval = source.appUsageSaveInterval();
            newSessionBkgIntervalMs = source.newSessionBkgIntervalMs();
            hotLaunchBkgIntervalMs = source.hotLaunchBkgIntervalMs();
            showPageInfoView = source.showPageInfoView();
            apiConnectTimeout = source.apiConnectTimeout();
            apiReadTimeout = source.apiReadTimeout();
            apiWriteTimeout = source.apiWriteTimeout();
            autoWifiStatEvent = source.autoWifiStatEvent();
            wifiStatIntervalMs = source.wifiStatIntervalMs();
            useRealMetrics = source.useRealMetrics();
            safetyId = source.safetyId();
        }

        /**
         * Starts with every field null. All 25 required properties must therefore be set before
         * autoBuild succeeds, or it throws.
         */
        KanasConfigBuilderImpl() {
        }

        @Override
        public final Builder context(Context context) {
            // Rejects null at once, so a caller gets a NullPointerException that names the
            // property at the point of the mistake rather than a missing-property error later in
            // autoBuild.
            if (context == null) throw new NullPointerException("Null context");
            this.context = context;
            return this;
        }

        @Override
        public final Builder channel(String channel) {
            if (channel == null) throw new NullPointerException("Null channel");
            this.channel = channel;
            return this;
        }

        @Override
        public final Builder deviceId(@Nullable String deviceId) {
            // deviceId is rejected when null even though it carries the @Nullable annotation. autoBuild
            // also requires it.
            if (deviceId == null) throw new NullPointerException("Null deviceId");
            this.deviceId = deviceId;
            return this;
        }

        @Override
        public final Builder globalId(Supplier<String> globalId) {
            // A null supplier is refused here, although the safetyId setter, which takes the same
            // Supplier type, accepts null.
            if (globalId == null) throw new NullPointerException("Null globalId");
            this.globalId = globalId;
            return this;
        }

        /**
         * Lets the enclosing Builder read the supplier before build time. It throws
         * IllegalStateException instead of returning null when globalId(...) has not yet been
         * called, so callers must set it first.
         */
        @Override
        final Supplier<String> getGlobalId() {
            if (globalId == null) throw new IllegalStateException("Property \"globalId\" has not been set");
            return globalId;
        }

        /**
         * The int argument is autoboxed into the Integer field. After any call to this setter,
         * platform no longer counts as missing in autoBuild.
         */
        @Override
        public final Builder platform(int platform) {
            this.platform = platform;
            return this;
        }

        @Override
        public final Builder productName(String productName) {
            if (productName == null) throw new NullPointerException("Null productName");
            this.productName = productName;
            return this;
        }

        @Override
        public final Builder clientId(@Nullable String clientId) {
            // Null is accepted and stored as given. clientId is one of the five properties
            // autoBuild does not require, so leaving it unset also yields null in the built
            // config.
            this.clientId = clientId;
            return this;
        }

        @Override
        public final Builder agent(KanasAgent agent) {
            if (agent == null) throw new NullPointerException("Null agent");
            this.agent = agent;
            return this;
        }

        @Override
        public final Builder logger(KanasLogger logger) {
            if (logger == null) throw new NullPointerException("Null logger");
            this.logger = logger;
            return this;
        }

        @Override
        public final Builder hosts(List<String> hosts) {
            if (hosts == null) throw new NullPointerException("Null hosts");
            this.hosts = hosts;
            return this;
        }

        @Override
        public final Builder iuId(@Nullable String iuId) {
            // Accepts null, and autoBuild does not require iuId, so the built config may hold null
            // here.
            this.iuId = iuId;
            return this;
        }

        @Override
        public final Builder umengAppKey(String umengAppKey) {
            // There is no null check here, although the parameter is not annotated @Nullable. Like
            // clientId and iuId, it is optional in autoBuild.
            this.umengAppKey = umengAppKey;
            return this;
        }

        @Override
        public final Builder debugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }

        /**
         * Returns the stored debugMode value, not the showPageInfoView field. It throws
         * IllegalStateException when debugMode(...) has not been called, so debugMode must be set
         * before this method is used.
         */
        @Override
        final boolean shouldShowPageInfoView() {
            // Unboxing a null Boolean would throw a bare NullPointerException. This explicit check
            // replaces that with a message naming the property.
            if (debugMode == null) throw new IllegalStateException("Property \"debugMode\" has not been set");
            return debugMode;
        }

        @Override
        public final Builder encryptLog(boolean encryptLog) {
            this.encryptLog = encryptLog;
            return this;
        }

        @Override
        public final Builder logReportIntervalMs(long logReportIntervalMs) {
            this.logReportIntervalMs = logReportIntervalMs;
            return this;
        }

        @Override
        public final Builder apiSuccessSampleRatio(float apiSuccessSampleRatio) {
            this.apiSuccessSampleRatio = apiSuccessSampleRatio;
            return this;
        }

        @Override
        public final Builder appDiskUsageAdditionalDirs(List<File> appDiskUsageAdditionalDirs) {
            // The list reference is stored as passed. An empty list is accepted and satisfies
            // autoBuild, because only null counts as missing.
            if (appDiskUsageAdditionalDirs == null) throw new NullPointerException("Null appDiskUsageAdditionalDirs");
            this.appDiskUsageAdditionalDirs = appDiskUsageAdditionalDirs;
            return this;
        }

        @Override
        public final Builder autoLaunchEvent(boolean autoLaunchEvent) {
            this.autoLaunchEvent = autoLaunchEvent;
            return this;
        }

        @Override
        public final Builder autoAddAppUsageEvent(boolean autoAddAppUsageEvent) {
            this.autoAddAppUsageEvent = autoAddAppUsageEvent;
            return this;
        }

        @Override
        public final Builder appUsageSaveInterval(long appUsageSaveInterval) {
            this.appUsageSaveInterval = appUsageSaveInterval;
            return this;
        }

        @Override
        public final Builder newSessionBkgIntervalMs(long newSessionBkgIntervalMs) {
            this.newSessionBkgIntervalMs = newSessionBkgIntervalMs;
            return this;
        }

        @Override
        public final Builder hotLaunchBkgIntervalMs(long hotLaunchBkgIntervalMs) {
            this.hotLaunchBkgIntervalMs = hotLaunchBkgIntervalMs;
            return this;
        }

        @Override
        public final Builder showPageInfoView(Boolean showPageInfoView) {
            this.showPageInfoView = showPageInfoView;
            return this;
        }

        /**
         * Returns the raw field, so the result is null both when showPageInfoView(...) was never
         * called and when it was called with null.
         */
        @Override
        @Nullable
        final Boolean getShowPageInfoView() {
            return showPageInfoView;
        }

        @Override
        public final Builder apiConnectTimeout(long apiConnectTimeout) {
            this.apiConnectTimeout = apiConnectTimeout;
            return this;
        }

        @Override
        public final Builder apiReadTimeout(long apiReadTimeout) {
            this.apiReadTimeout = apiReadTimeout;
            return this;
        }

        @Override
        public final Builder apiWriteTimeout(long apiWriteTimeout) {
            this.apiWriteTimeout = apiWriteTimeout;
            return this;
        }

        @Override
        public final Builder autoWifiStatEvent(boolean autoWifiStatEvent) {
            this.autoWifiStatEvent = autoWifiStatEvent;
            return this;
        }

        @Override
        public final Builder wifiStatIntervalMs(long wifiStatIntervalMs) {
            this.wifiStatIntervalMs = wifiStatIntervalMs;
            return this;
        }

        @Override
        public final Builder useRealMetrics(boolean useRealMetrics) {
            this.useRealMetrics = useRealMetrics;
            return this;
        }

        @Override
        public final Builder safetyId(Supplier<String> safetyId) {
            this.safetyId = safetyId;
            return this;
        }

        @Override
        final KanasConfig autoBuild() {
            // Collects the names of all required properties that were never set.
            String missing = "";
            // Each unset property appends a space and its name. For example, if only context and
            // hosts were never set, missing ends as " context hosts" and the exception message
            // reads "Missing required properties: context hosts".
            if (context == null) {
                missing += " context";
            }
            if (channel == null) {
                missing += " channel";
            }
            if (deviceId == null) {
                missing += " deviceId";
            }
            if (globalId == null) {
                missing += " globalId";
            }
            if (platform == null) {
                missing += " platform";
            }
            if (productName == null) {
                missing += " productName";
            }
            if (agent == null) {
                missing += " agent";
            }
            if (logger == null) {
                missing += " logger";
            }
            if (hosts == null) {
                missing += " hosts";
            }
            if (debugMode == null) {
                missing += " debugMode";
            }
            if (encryptLog == null) {
                missing += " encryptLog";
            }
            if (logReportIntervalMs == null) {
                missing += " logReportIntervalMs";
            }
            if (apiSuccessSampleRatio == null) {
                missing += " apiSuccessSampleRatio";
            }
            if (appDiskUsageAdditionalDirs == null) {
                missing += " appDiskUsageAdditionalDirs";
            }
            if (autoLaunchEvent == null) {
                missing += " autoLaunchEvent";
            }
            if (autoAddAppUsageEvent == null) {
                missing += " autoAddAppUsageEvent";
            }
            if (appUsageSaveInterval == null) {
                missing += " appUsageSaveInterval";
            }
            if (newSessionBkgIntervalMs == null) {
                missing += " newSessionBkgIntervalMs";
            }
            if (hotLaunchBkgIntervalMs == null) {
                missing += " hotLaunchBkgIntervalMs";
            }
            if (apiConnectTimeout == null) {
                missing += " apiConnectTimeout";
            }
            if (apiReadTimeout == null) {
                missing += " apiReadTimeout";
            }
            if (apiWriteTimeout == null) {
                missing += " apiWriteTimeout";
            }
            if (autoWifiStatEvent == null) {
                missing += " autoWifiStatEvent";
            }
            if (wifiStatIntervalMs == null) {
                missing += " wifiStatIntervalMs";
            }
            if (useRealMetrics == null) {
                missing += " useRealMetrics";
            }
            // An empty string means every required field is non-null. That guarantee is what lets
            // the constructor call below unbox platform, debugMode and the other wrapper fields
            // without a NullPointerException.
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // The arguments must stay in the exact order of the constructor's parameters. Many are
            // the same type, such as the nine long values and the String properties, so swapping
            // two would still compile but store values under the wrong names.
            return new KanasConfigImpl(
                    context,
                    channel,
                    deviceId,
                    globalId,
                    platform,
                    productName,
                    clientId,
                    agent,
                    logger,
                    hosts,
                    iuId,
                    umengAppKey,
                    debugMode,
                    encryptLog,
                    logReportIntervalMs,
                    apiSuccessSampleRatio,
                    appDiskUsageAdditionalDirs,
                    autoLaunchEvent,
                    autoAddAppUsageEvent,
                    appUsageSaveInterval,
                    newSessionBkgIntervalMs,
                    hotLaunchBkgIntervalMs,
                    showPageInfoView,
                    apiConnectTimeout,
                    apiReadTimeout,
                    apiWriteTimeout,
                    autoWifiStatEvent,
                    wifiStatIntervalMs,
                    useRealMetrics,
                    safetyId
            );
        }
    }

    /**
     * The built object keeps the primitive-valued properties as primitives, because autoBuild has
     * already ensured they are set. Only showPageInfoView stays boxed, because it may legitimately
     * be null.
     */
    private final Context context;
    private final String channel;
    private final String deviceId;
    private final Supplier<String> globalId;
    private final int platform;
    private final String productName;
    private final String clientId;
    private final KanasAgent agent;
    private final KanasLogger logger;
    private final List<String> hosts;
    private final String iuId;
    private final String umengAppKey;
    private final boolean debugMode;
    private final boolean encryptLog;
    private final long logReportIntervalMs;
    private final float apiSuccessSampleRatio;
    private final List<File> appDiskUsageAdditionalDirs;
    private final boolean autoLaunchEvent;
    private final boolean autoAddAppUsageEvent;
    private final long appUsageSaveInterval;
    private final long newSessionBkgIntervalMs;
    private final long hotLaunchBkgIntervalMs;
    private final Boolean showPageInfoView;
    private final long apiConnectTimeout;
    private final long apiReadTimeout;
    private final long apiWriteTimeout;
    private final boolean autoWifiStatEvent;
    private final long wifiStatIntervalMs;
    private final boolean useRealMetrics;
    private final Supplier<String> safetyId;

    private KanasConfigImpl(
            Context context,
            String channel,
            String deviceId,
            Supplier<String> globalId,
            int platform,
            String productName,
            @Nullable String clientId,
            KanasAgent agent,
            KanasLogger logger,
            List<String> hosts,
            @Nullable String iuId,
            @Nullable String umengAppKey,
            boolean debugMode,
            boolean encryptLog,
            long logReportIntervalMs,
            float apiSuccessSampleRatio,
            List<File> appDiskUsageAdditionalDirs,
            boolean autoLaunchEvent,
            boolean autoAddAppUsageEvent,
            long appUsageSaveInterval,
            long newSessionBkgIntervalMs,
            long hotLaunchBkgIntervalMs,
            @Nullable Boolean showPageInfoView,
            long apiConnectTimeout,
            long apiReadTimeout,
            long apiWriteTimeout,
            boolean autoWifiStatEvent,
            long wifiStatIntervalMs,
            boolean useRealMetrics,
            @Nullable Supplier<String> safetyId) {
        this.context = context;
        this.channel = channel;
        this.deviceId = deviceId;
        this.globalId = globalId;
        this.platform = platform;
        this.productName = productName;
        this.clientId = clientId;
        this.agent = agent;
        this.logger = logger;
        this.hosts = hosts;
        this.iuId = iuId;
        this.umengAppKey = umengAppKey;
        this.debugMode = debugMode;
        this.encryptLog = encryptLog;
        this.logReportIntervalMs = logReportIntervalMs;
        this.apiSuccessSampleRatio = apiSuccessSampleRatio;
        this.appDiskUsageAdditionalDirs = appDiskUsageAdditionalDirs;
        this.autoLaunchEvent = autoLaunchEvent;
        this.autoAddAppUsageEvent = autoAddAppUsageEvent;
        this.appUsageSaveInterval = appUsageSaveInterval;
        this.newSessionBkgIntervalMs = newSessionBkgIntervalMs;
        this.hotLaunchBkgIntervalMs = hotLaunchBkgIntervalMs;
        this.showPageInfoView = showPageInfoView;
        this.apiConnectTimeout = apiConnectTimeout;
        this.apiReadTimeout = apiReadTimeout;
        this.apiWriteTimeout = apiWriteTimeout;
        this.autoWifiStatEvent = autoWifiStatEvent;
        this.wifiStatIntervalMs = wifiStatIntervalMs;
        this.useRealMetrics = useRealMetrics;
        this.safetyId = safetyId;
    }

    @Override
    public final Context context() {
        return context;
    }

    @Override
    public final String channel() {
        return channel;
    }

    @Override
    public final String deviceId() {
        return deviceId;
    }

    @Override
    public final Supplier<String> globalId() {
        return globalId;
    }

    @Override
    public final int platform() {
        return platform;
    }

    @Override
    public final String productName() {
        return productName;
    }

    /**
     * Can return null, because the clientId setter accepts null and autoBuild does not require it.
     */
    @Override
    @Deprecated
    @Nullable
    public final String clientId() {
        return clientId;
    }

    @Override
    public final KanasAgent agent() {
        return agent;
    }

    @Override
    public final KanasLogger logger() {
        return logger;
    }

    @Override
    public final List<String> hosts() {
        return hosts;
    }

    @Override
    @Nullable
    public final String iuId() {
        return iuId;
    }

    @Override
    @Deprecated
    @Nullable
    public final String umengAppKey() {
        return umengAppKey;
    }

    @Override
    public final boolean debugMode() {
        return debugMode;
    }

    @Override
    public final boolean encryptLog() {
        return encryptLog;
    }

    @Override
    public final long logReportIntervalMs() {
        return logReportIntervalMs;
    }

    @Override
    public final float apiSuccessSampleRatio() {
        return apiSuccessSampleRatio;
    }

    @Override
    public final List<File> appDiskUsageAdditionalDirs() {
        return appDiskUsageAdditionalDirs;
    }

    @Override
    public final boolean autoLaunchEvent() {
        return autoLaunchEvent;
    }

    @Override
    public final boolean autoAddAppUsageEvent() {
        return autoAddAppUsageEvent;
    }

    @Override
    public final long appUsageSaveInterval() {
        return appUsageSaveInterval;
    }

    @Override
    public final long newSessionBkgIntervalMs() {
        return newSessionBkgIntervalMs;
    }

    @Override
    public final long hotLaunchBkgIntervalMs() {
        return hotLaunchBkgIntervalMs;
    }

    @Override
    @Nullable
    public final Boolean showPageInfoView() {
        return showPageInfoView;
    }

    @Override
    public final long apiConnectTimeout() {
        return apiConnectTimeout;
    }

    @Override
    public final long apiReadTimeout() {
        return apiReadTimeout;
    }

    @Override
    public final long apiWriteTimeout() {
        return apiWriteTimeout;
    }

    @Override
    public final boolean autoWifiStatEvent() {
        return autoWifiStatEvent;
    }

    @Override
    public final long wifiStatIntervalMs() {
        return wifiStatIntervalMs;
    }

    @Override
    public final boolean useRealMetrics() {
        return useRealMetrics;
    }

    /**
     * Null when safetyId(...) was never called or was called with null.
     */
    @Override
    @Nullable
    public final Supplier<String> safetyId() {
        return safetyId;
    }

    /**
     * Lists every property in declaration order. For the Supplier-typed globalId and safetyId it
     * prints the supplier objects themselves via their own toString, not the strings they would
     * supply, because get() is never called here.
     */
    @Override
    public final String toString() {
        return "KanasConfig{"
                + "context=" + context
                + ", channel=" + channel
                + ", deviceId=" + deviceId
                + ", globalId=" + globalId
                + ", platform=" + platform
                + ", productName=" + productName
                + ", clientId=" + clientId
                + ", agent=" + agent
                + ", logger=" + logger
                + ", hosts=" + hosts
                + ", iuId=" + iuId
                + ", umengAppKey=" + umengAppKey
                + ", debugMode=" + debugMode
                + ", encryptLog=" + encryptLog
                + ", logReportIntervalMs=" + logReportIntervalMs
                + ", apiSuccessSampleRatio=" + apiSuccessSampleRatio
                + ", appDiskUsageAdditionalDirs=" + appDiskUsageAdditionalDirs
                + ", autoLaunchEvent=" + autoLaunchEvent
                + ", autoAddAppUsageEvent=" + autoAddAppUsageEvent
                + ", appUsageSaveInterval=" + appUsageSaveInterval
                + ", newSessionBkgIntervalMs=" + newSessionBkgIntervalMs
                + ", hotLaunchBkgIntervalMs=" + hotLaunchBkgIntervalMs
                + ", showPageInfoView=" + showPageInfoView
                + ", apiConnectTimeout=" + apiConnectTimeout
                + ", apiReadTimeout=" + apiReadTimeout
                + ", apiWriteTimeout=" + apiWriteTimeout
                + ", autoWifiStatEvent=" + autoWifiStatEvent
                + ", wifiStatIntervalMs=" + wifiStatIntervalMs
                + ", useRealMetrics=" + useRealMetrics
                + ", safetyId=" + safetyId
                + "}";
    }

    /**
     * Accepts any KanasConfig, not just this class, and compares through the other object's
     * accessors. It therefore works against another implementation of the same abstract type.
     * Fields that autoBuild guarantees non-null are dereferenced directly, while the five optional
     * ones are compared null-safely.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof KanasConfig) {
            KanasConfig that = (KanasConfig) o;
            // Field comparisons run in declaration order and stop at the first mismatch because of
            // the && chain. Primitives use ==, and objects use equals.
            return this.context.equals(that.context())
                    && this.channel.equals(that.channel())
                    && this.deviceId.equals(that.deviceId())
                    && this.globalId.equals(that.globalId())
                    && this.platform == that.platform()
                    && this.productName.equals(that.productName())
                    && (this.clientId == null ? that.clientId() == null : this.clientId.equals(that.clientId()))
                    && this.agent.equals(that.agent())
                    && this.logger.equals(that.logger())
                    && this.hosts.equals(that.hosts())
                    && (this.iuId == null ? that.iuId() == null : this.iuId.equals(that.iuId()))
                    && (this.umengAppKey == null ? that.umengAppKey() == null : this.umengAppKey.equals(that.umengAppKey()))
                    && this.debugMode == that.debugMode()
                    && this.encryptLog == that.encryptLog()
                    && this.logReportIntervalMs == that.logReportIntervalMs()
                    && Float.floatToIntBits(this.apiSuccessSampleRatio) == Float.floatToIntBits(that.apiSuccessSampleRatio())
                    && this.appDiskUsageAdditionalDirs.equals(that.appDiskUsageAdditionalDirs())
                    && this.autoLaunchEvent == that.autoLaunchEvent()
                    && this.autoAddAppUsageEvent == that.autoAddAppUsageEvent()
                    && this.appUsageSaveInterval == that.appUsageSaveInterval()
                    && this.newSessionBkgIntervalMs == that.newSessionBkgIntervalMs()
                    && this.hotLaunchBkgIntervalMs == that.hotLaunchBkgIntervalMs()
                    && (this.showPageInfoView == null ? that.showPageInfoView() == null : this.showPageInfoView.equals(that.showPageInfoView()))
                    && this.apiConnectTimeout == that.apiConnectTimeout()
                    && this.apiReadTimeout == that.apiReadTimeout()
                    && this.apiWriteTimeout == that.apiWriteTimeout()
                    && this.autoWifiStatEvent == that.autoWifiStatEvent()
                    && this.wifiStatIntervalMs == that.wifiStatIntervalMs()
                    && this.useRealMetrics == that.useRealMetrics()
                    && (this.safetyId == null ? that.safetyId() == null : this.safetyId.equals(that.safetyId()));
        }
        // Reached when o is null or not a KanasConfig, since instanceof is false for null.
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the same order and set as equals, so configs that are equal produce
        // equal hashes. Before each field the running value is multiplied by 1000003, with int
        // overflow wrapping, and the field's own hash is XORed in. Null optional fields contribute
        // 0.
        int h = 1;
        h *= 1000003;
        h ^= context.hashCode();
        h *= 1000003;
        h ^= channel.hashCode();
        h *= 1000003;
        h ^= deviceId.hashCode();
        h *= 1000003;
        h ^= globalId.hashCode();
        h *= 1000003;
        h ^= platform;
        h *= 1000003;
        h ^= productName.hashCode();
        h *= 1000003;
        h ^= (clientId == null) ? 0 : clientId.hashCode();
        h *= 1000003;
        h ^= agent.hashCode();
        h *= 1000003;
        h ^= logger.hashCode();
        h *= 1000003;
        h ^= hosts.hashCode();
        h *= 1000003;
        h ^= (iuId == null) ? 0 : iuId.hashCode();
        h *= 1000003;
        h ^= (umengAppKey == null) ? 0 : umengAppKey.hashCode();
        h *= 1000003;
        // Booleans contribute 1231 for true and 1237 for false, the same values Boolean.hashCode
        // uses.
        h ^= debugMode ? 1231 : 1237;
        h *= 1000003;
        h ^= encryptLog ? 1231 : 1237;
        h *= 1000003;
        // Folds the high half of the long onto the low half. The compound ^= then narrows the
        // result to int. For example, 4294967298 (2^32 + 2) gives 1 ^ 4294967298 = 4294967299,
        // whose low 32 bits are 3.
        h ^= (logReportIntervalMs >>> 32) ^ logReportIntervalMs;
        h *= 1000003;
        // Hashes the float's bit pattern, matching the floatToIntBits comparison in equals.
        h ^= Float.floatToIntBits(apiSuccessSampleRatio);
        h *= 1000003;
        h ^= appDiskUsageAdditionalDirs.hashCode();
        h *= 1000003;
        h ^= autoLaunchEvent ? 1231 : 1237;
        h *= 1000003;
        h ^= autoAddAppUsageEvent ? 1231 : 1237;
        h *= 1000003;
        h ^= (appUsageSaveInterval >>> 32) ^ appUsageSaveInterval;
        h *= 1000003;
        h ^= (newSessionBkgIntervalMs >>> 32) ^ newSessionBkgIntervalMs;
        h *= 1000003;
        h ^= (hotLaunchBkgIntervalMs >>> 32) ^ hotLaunchBkgIntervalMs;
        h *= 1000003;
        h ^= (showPageInfoView == null) ? 0 : showPageInfoView.hashCode();
        h *= 1000003;
        h ^= (apiConnectTimeout >>> 32) ^ apiConnectTimeout;
        h *= 1000003;
        h ^= (apiReadTimeout >>> 32) ^ apiReadTimeout;
        h *= 1000003;
        h ^= (apiWriteTimeout >>> 32) ^ apiWriteTimeout;
        h *= 1000003;
        h ^= autoWifiStatEvent ? 1231 : 1237;
        h *= 1000003;
        h ^= (wifiStatIntervalMs >>> 32) ^ wifiStatIntervalMs;
        h *= 1000003;
        h ^= useRealMetrics ? 1231 : 1237;
        h *= 1000003;
        h ^= (safetyId == null) ? 0 : safetyId.hashCode();
        return h;
    }

    /**
     * Returns a builder preloaded with every current value, so a changed copy can be made by
     * calling only the setters that differ and then building again. This object itself is never
     * modified.
     */
    @Override
    public final Builder toBuilder() {
        return new KanasConfigBuilderImpl(this);
    }

}
