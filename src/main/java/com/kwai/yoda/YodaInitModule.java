/*
 * Holds the process-wide Yoda setup: a lazily created singleton that stores a YodaConfig together
 * with the application context and application info taken from it. Callers assemble a YodaConfig
 * through its nested builder, which copies every builder field into the config when build() runs,
 * then pass it to init; getConfig returns whatever init last stored. YodaEnvironment is the
 * abstract type callers implement to supply runtime values such as user, session, device and
 * location.
 */
package com.kwai.yoda;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.location.Location;
import android.support.annotation.Keep;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Keep
public class YodaInitModule {
    public static final String SDK_NAME = "yoda";
    /**
     * These three fields are set only by init and stay null until it runs.
     */
    private ApplicationInfo mApplicationInfo;
    private YodaConfig mConfig;
    private Context mContext;

    private YodaInitModule() {
    }

    /**
     * Holder idiom: the JVM creates INSTANCE when get() first touches this class, once and
     * thread-safely, so no locking is needed.
     */
    private static final class InstanceHolder {
        static final YodaInitModule INSTANCE = new YodaInitModule();
    }

    /**
     * Returns the one shared instance.
     */
    public static YodaInitModule get() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Takes the context and application info from the config's Application, so the config must
     * carry a non-null Application or this throws NullPointerException; a null config throws
     * IllegalStateException instead. Calling init again overwrites all three fields.
     */
    public void init(YodaConfig yodaConfig) {
        if (yodaConfig == null) {
            throw new IllegalStateException("Yoda init() fail");
        }
        this.mContext = yodaConfig.getApplication().getApplicationContext();
        this.mApplicationInfo = yodaConfig.getApplication().getApplicationInfo();
        this.mConfig = yodaConfig;
    }

    /**
     * Null until init has run.
     */
    public YodaConfig getConfig() {
        return this.mConfig;
    }

    /**
     * Runtime settings read by Yoda. Most fields are copied from a YodaConfigBuilder in the public
     * constructor; the hybrid hosts and the share, back, close and custom icon ids are not copied
     * and stay null or 0 unless assigned directly.
     */
    public static final class YodaConfig {
        public String appVersion;
        private Application application;
        public String channel;
        /**
         * Defaults to true; the builder has no matching field, so only direct assignment or the
         * private setters change this or enableJsBridge.
         */
        public boolean enableCache = true;
        public boolean enableJsBridge = true;
        private YodaEnvironment environment;
        /**
         * Copied from the builder's flags, which setSecurityMask sets.
         */
        private int flags;
        public String packageName;
        private String deviceId;
        public String appName;
        public String hybridPrimaryHost;
        public String hybridBackupHost;
        @DrawableRes
        public int shareIconId;
        @DrawableRes
        public int backIconId;
        @DrawableRes
        public int closeIconId;
        @DrawableRes
        public int customIconId;

        /**
         * Copied from builder fields that are package-private with private setters; when left
         * unset they are 0.
         */
        @DrawableRes
        public int topBarBackResId;

        @DrawableRes
        public int topBarCloseResId;

        @ColorInt
        public int topBarColor;

        @ColorInt
        public int topBarTextColor;

        /**
         * Log level constants ordered from VERBOSE at 1 to ERROR at 5, with NONE at 0; SOURCE
         * retention means the annotation itself is dropped at compile time and only the constants
         * remain usable.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface YodaLogLevel {
            public static final int DEBUG = 2;
            public static final int ERROR = 5;
            public static final int INFO = 3;
            public static final int NONE = 0;
            public static final int VERBOSE = 1;
            public static final int WARN = 4;
        }

        /**
         * Leaves every field at its default, with only enableCache and enableJsBridge true.
         */
        private YodaConfig() {
        }

        /**
         * Snapshots the builder: each value is copied once, so later builder setter calls do not
         * reach this config, and build() can produce several independent configs. appName comes
         * from productName by direct field access rather than a read helper.
         */
        public YodaConfig(YodaConfigBuilder yodaConfigBuilder) {
            this.environment = YodaConfigBuilder.readEnvironment(yodaConfigBuilder);
            this.application = YodaConfigBuilder.readApplication(yodaConfigBuilder);
            this.packageName = YodaConfigBuilder.readPackageName(yodaConfigBuilder);
            this.channel = YodaConfigBuilder.readChannel(yodaConfigBuilder);
            this.appVersion = YodaConfigBuilder.readAppVersion(yodaConfigBuilder);
            this.flags = YodaConfigBuilder.readFlags(yodaConfigBuilder);
            this.deviceId = YodaConfigBuilder.readDeviceId(yodaConfigBuilder);
            this.appName = yodaConfigBuilder.productName;
            this.topBarColor = YodaConfigBuilder.readTopBarColor(yodaConfigBuilder);
            this.topBarTextColor = YodaConfigBuilder.readTopBarTextColor(yodaConfigBuilder);
            this.topBarBackResId = YodaConfigBuilder.readTopBarBackResId(yodaConfigBuilder);
            this.topBarCloseResId = YodaConfigBuilder.readTopBarCloseResId(yodaConfigBuilder);
        }

        private void setEnableJsBridge(boolean z) {
            this.enableJsBridge = z;
        }

        private void setEnableCache(boolean z) {
            this.enableCache = z;
        }

        /**
         * Same effect as new YodaConfigBuilder().setApplication(application), going through the
         * static attachApplication helper.
         */
        private static YodaConfigBuilder createBuilder(Application application) {
            YodaConfigBuilder yodaConfigBuilder = new YodaConfigBuilder();
            YodaConfigBuilder.attachApplication(yodaConfigBuilder, application);
            return yodaConfigBuilder;
        }

        public final YodaEnvironment getEnvironment() {
            return this.environment;
        }

        private String getPackageName() {
            return this.packageName;
        }

        private String getChannel() {
            return this.channel;
        }

        private String getAppVersion() {
            return this.appVersion;
        }

        public final Application getApplication() {
            return this.application;
        }

        public final int getFlags() {
            return this.flags;
        }

        private String getDeviceId() {
            return this.deviceId;
        }

        private boolean isEnableJsBridge() {
            return this.enableJsBridge;
        }

        private boolean isEnableCache() {
            return this.enableCache;
        }

        private int getTopBarColor() {
            return this.topBarColor;
        }

        private int getTopBarTextColor() {
            return this.topBarTextColor;
        }

        private int getTopBarBackResId() {
            return this.topBarBackResId;
        }

        private int getTopBarCloseResId() {
            return this.topBarCloseResId;
        }

        /**
         * Mutable builder whose setters return this for chaining; flags starts at 0 and every
         * other field at null or 0 until set.
         */
        public static final class YodaConfigBuilder {
            public String appVersion;
            public Application application;
            public String channel;
            public String deviceId;
            public YodaEnvironment environment;
            public int flags = 0;
            public String packageName;
            public String productName;

            @DrawableRes
            int topBarBackResId;

            @DrawableRes
            int topBarCloseResId;

            @ColorInt
            int topBarColor;

            @ColorInt
            int topBarTextColor;

            /**
             * Ignores its byte argument and behaves exactly like the no-arg constructor.
             */
            public YodaConfigBuilder(byte b) {
                this();
            }

            /**
             * Static read helpers like this one return a builder field as is, for the YodaConfig
             * constructor to copy.
             */
            private static YodaEnvironment readEnvironment(YodaConfigBuilder yodaConfigBuilder) {
                return yodaConfigBuilder.environment;
            }

            private static Application readApplication(YodaConfigBuilder yodaConfigBuilder) {
                return yodaConfigBuilder.application;
            }

            private static String readPackageName(YodaConfigBuilder yodaConfigBuilder) {
                return yodaConfigBuilder.packageName;
            }

            private static String readChannel(YodaConfigBuilder yodaConfigBuilder) {
                return yodaConfigBuilder.channel;
            }

            private static String readAppVersion(YodaConfigBuilder yodaConfigBuilder) {
                return yodaConfigBuilder.appVersion;
            }

            private static int readFlags(YodaConfigBuilder yodaConfigBuilder) {
                return yodaConfigBuilder.flags;
            }

            private static String readDeviceId(YodaConfigBuilder yodaConfigBuilder) {
                return yodaConfigBuilder.deviceId;
            }

            private static int readTopBarColor(YodaConfigBuilder yodaConfigBuilder) {
                return yodaConfigBuilder.topBarColor;
            }

            private static int readTopBarTextColor(YodaConfigBuilder yodaConfigBuilder) {
                return yodaConfigBuilder.topBarTextColor;
            }

            private static int readTopBarBackResId(YodaConfigBuilder yodaConfigBuilder) {
                return yodaConfigBuilder.topBarBackResId;
            }

            private static int readTopBarCloseResId(YodaConfigBuilder yodaConfigBuilder) {
                return yodaConfigBuilder.topBarCloseResId;
            }

            public YodaConfigBuilder() {
            }

            public YodaConfigBuilder setEnvironment(YodaEnvironment yodaEnvironment) {
                this.environment = yodaEnvironment;
                return this;
            }

            public YodaConfigBuilder setApplication(Application application) {
                this.application = application;
                return this;
            }

            public YodaConfigBuilder setPackageName(String str) {
                this.packageName = str;
                return this;
            }

            public YodaConfigBuilder setChannel(String str) {
                this.channel = str;
                return this;
            }

            public YodaConfigBuilder setProductName(String str) {
                this.productName = str;
                return this;
            }

            /**
             * Stores the mask as flags, replacing any earlier value rather than combining with it;
             * resetFlags sets it back to 0.
             */
            public YodaConfigBuilder setSecurityMask(int mask) {
                this.flags = mask;
                return this;
            }

            private YodaConfigBuilder resetFlags() {
                this.flags = 0;
                return this;
            }

            public YodaConfigBuilder setAppVersion(String str) {
                this.appVersion = str;
                return this;
            }

            private YodaConfigBuilder setDeviceId(String str) {
                this.deviceId = str;
                return this;
            }

            private YodaConfigBuilder setTopBarColor(@ColorInt int i) {
                this.topBarColor = i;
                return this;
            }

            private YodaConfigBuilder setTopBarTextColor(@ColorInt int i) {
                this.topBarTextColor = i;
                return this;
            }

            private YodaConfigBuilder setTopBarBackResId(@DrawableRes int i) {
                this.topBarBackResId = i;
                return this;
            }

            private YodaConfigBuilder setTopBarCloseResId(@DrawableRes int i) {
                this.topBarCloseResId = i;
                return this;
            }

            /**
             * Each call returns a new YodaConfig holding the builder's current values.
             */
            public YodaConfig build() {
                return new YodaConfig(this);
            }

            private static YodaConfigBuilder attachApplication(YodaConfigBuilder yodaConfigBuilder, Application application) {
                yodaConfigBuilder.application = application;
                return yodaConfigBuilder;
            }
        }
    }

    /**
     * Abstract source of user, session, device, channel and location values; a config holds the
     * one instance given to setEnvironment.
     */
    public static abstract class YodaEnvironment {
        public abstract String channel();

        public abstract String deviceId();

        public abstract Location getLocation();

        public abstract String getSessionId();

        public abstract String userId();
    }
}
