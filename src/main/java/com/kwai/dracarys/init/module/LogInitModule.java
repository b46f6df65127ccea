/*
 * Sets up logging at application start. Logs are written to files under the StorageManager
 * directory named by LOG_DIR_NAME, with level 63 and rotateInterval set to LOG_ROTATE_INTERVAL_MS.
 */
package com.kwai.dracarys.init.module;

import android.app.Application;

import com.kwai.dracarys.manager.storage.StorageManager;
import com.kwai.logger.LogConfig;
import com.kwai.logger.Logger;
import com.velbeno.utility.singleton.SingletonFactory;

public final class LogInitModule extends InitModule {

    /**
     * 120000 ms is two minutes.
     */
    private static final long LOG_ROTATE_INTERVAL_MS = 120000L;

    public static final String LOG_DIR_NAME = "/.debuglog/";

    public LogInitModule() {

    }

    @Override
    public final void onApplicationCreate(final Application application) {
        super.onApplicationCreate(application);
        final LogConfig logConfig = new LogConfig(
                "Dracarys",
                "dracarys.api",
                SingletonFactory.get(StorageManager.class).getDir(LOG_DIR_NAME).getAbsolutePath());
        logConfig.logLevel = 63;
        logConfig.enableFileLog = true;
        logConfig.rotateInterval = LOG_ROTATE_INTERVAL_MS;
        // Logger.init runs after every LogConfig field is set, so it sees the file log flag, the
        // level and the interval.
        Logger.init(application, logConfig);
    }

}
