/*
 * Configures and starts the Kanas logging SDK when the application is created, then installs an
 * Azeroth logger that forwards into it. The config fixes product name, platform, report hosts,
 * channel and a 10-second report interval, and supplies the user id and global id through
 * callbacks evaluated when Kanas asks. Every SdkLogger overload ends in one of two Kanas calls: a
 * custom stat event or an exception event. Kanas is started before the forwarding logger is
 * installed.
 */
package com.kwai.dracarys.init.module;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.support.annotation.NonNull;
import android.util.Log;

import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.DetailConfig;
import com.kwai.dracarys.base.BaseAppContext;
import com.kwai.kanas.Kanas;
import com.kwai.kanas.interfaces.KanasAgent;
import com.kwai.kanas.interfaces.KanasConfig;
import com.velbeno.gifshow.log.stat.Location;
import com.kwai.middleware.azeroth.Azeroth;
import com.kwai.middleware.azeroth.logger.SdkLogger;
import com.kwai.middleware.azeroth.util.JsonUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class KanasInitModule extends InitModule {

    /**
     * Product name sent to Kanas in the config built below.
     */
    public static final String PRODUCT_NAME = "DRACARYS";

    /**
     * Report hosts handed to the Kanas config builder.
     */
    private static final List<String> HOSTS =
            Arrays.asList("ulog-sdk.gifshow.com", "ulog-sdk.ksapisrv.com");

    /**
     * Nothing is set up at attach time; all Kanas work happens in onApplicationCreate.
     */
    @Override
    public void onApplicationAttachBaseContext(Context base) {
        super.onApplicationAttachBaseContext(base);
    }

    @Override
    public void onApplicationCreate(Application application) {
        // The 10000L interval is in milliseconds, so queued logs are reported every 10 seconds;
        // debug mode is off.
        KanasConfig kanasConfig =
                KanasConfig.builder(application)
                        .productName(PRODUCT_NAME)
                        .platform(1)
                        .hosts(HOSTS)
                        .channel(BaseAppContext.CHANNEL)
                        .agent(
                                new KanasAgent() {
                                    @Override
                                    public String userId() {
                                        // The log's user id is never null: "" when no one is signed in.
                                        return TextUtils.isEmpty(KwaiApp.currentUser.userId) ? "" : KwaiApp.currentUser.userId;
                                    }

                                    @Override
                                    public Map<String, String> abTestConfig() {
                                        // No A/B test parameters are attached to logs.
                                        return null;
                                    }

                                    @Override
                                    public Location location() {
                                        // No location is attached to logs.
                                        return null;
                                    }
                                })
                        .globalId(() -> DetailConfig.getGlobalId())
                        .debugMode(false)
                        .logReportIntervalMs(10000L)
                        .build();
        // Nothing is sent until this call starts Kanas with the built config.
        Kanas.get().startWithConfig(application, kanasConfig);

        Azeroth azeroth = Azeroth.get();
        // From here on, logging from Azeroth-based middleware goes to Kanas instead of Azeroth's
        // previous logger.
        azeroth.logger =
                new SdkLogger() {
                    @Override
                    public void logStat(@NonNull String type, String content) {
                        // Every stat overload below ends here, with type as the event type and
                        // content as its payload.
                        Kanas.get().addCustomStatEvent(type, content);
                    }

                    @Override
                    public void logExceptionStat(@NonNull String content) {
                        // Every exception overload below ends here, with the text sent as an
                        // exception event at level 2.
                        Kanas.get().addExceptionEvent(content, 2);
                    }

                    @Override
                    public void logStat(String event, com.google.gson.JsonObject params) {
                        // A null JsonObject is logged with empty content instead of failing on
                        // toString.
                        logStat(event, params == null ? "" : params.toString());
                    }

                    @Override
                    public void logStat(String event, Map<String, String> params) {
                        // The map is turned into a JSON string with the shared Gson before
                        // logging.
                        logStat(event, JsonUtils.GSON.toJson(params));
                    }

                    @Override
                    public void logEvent(String tag, String event) {
                        // Plain events are logged as stats, with the tag as the type and the event
                        // as the content.
                        logStat(tag, event);
                    }

                    @Override
                    public void logException(Throwable e) {
                        // The throwable is flattened to its full stack trace text.
                        logExceptionStat(Log.getStackTraceString(e));
                    }

                    @Override
                    public void logThrowable(Throwable thr) {
                        // Same path as logException.
                        logException(thr);
                    }
                };
    }
}
