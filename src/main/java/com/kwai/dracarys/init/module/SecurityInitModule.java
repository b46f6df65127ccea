/*
 * Starts the KSecurity SDK in the main process and ends the process if it cannot start. On
 * success, securityLogger requests the EGID, sets securityInitialized and opens securityReady so
 * that waiting threads can proceed. A failure, whether thrown or reported through the callback,
 * exits the process one second later via mHandler.
 */
package com.kwai.dracarys.init.module;

import android.app.Application;
import android.os.ConditionVariable;
import android.os.Handler;
import android.widget.Toast;

import com.kuaishou.android.security.KSecurity;
import com.kuaishou.android.security.ku.KSException;
import com.kuaishou.android.security.ku.klog.KSecuritySdkILog;
import com.kuaishou.dfp.KWEGIDDFP;
import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.base.BaseAppContext;
import com.kwai.dracarys.DetailConfig;
import com.kwai.kanas.Kanas;
import com.kwai.kanas.KanasEventHelper;

public final class SecurityInitModule extends InitModule {

    private static final String TAG = "DRACARS";

    /**
     * Bound to the looper of the thread that constructs the module, so the toasts and exit calls
     * run there; that thread must have a Looper.
     */
    private Handler mHandler = new Handler();

    private KSecuritySdkILog securityLogger = new KSecuritySdkILog() {
        @Override
        public void report(String key, final String message) {
            // Forwards each SDK log report to Kanas as a custom stat event under the SDK's key.
            Kanas.get().addCustomStatEvent(key, message);

        }

        @Override
        public void onSecuriySuccess() {
            // Same main-process check as onApplicationCreate, so the EGID is requested only where
            // the SDK was started.
            if (shouldSkipInit()) {
                initEgid();
            }
            securityInitialized = true;
            // An opened ConditionVariable stays open until it is closed, so later callers of
            // securityReady.block() return at once.
            securityReady.open();
        }

        @Override
        public void onSeucrityError(final KSException ex) {
            mHandler.post(() -> Toast.makeText(KwaiApp.getAppContext(), "初始化出错", Toast.LENGTH_SHORT).show());
            // The exit waits 1000 ms after the toast is posted, so the message has time to appear
            // before the process ends.
            mHandler.postDelayed(() -> System.exit(1), 1000);
        }
    };

    public static boolean securityInitialized;

    /**
     * Starts closed and is opened only by a successful start; in a process where shouldSkipInit is
     * false it never opens.
     */
    public static ConditionVariable securityReady = new ConditionVariable();

    @Override
    public final void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);

        if (shouldSkipInit()) {
            try {
                KSecurity.Initialize(KwaiApp.getAppContext(),
                    APP_ID,
                    securityAppSecret,
                    "DRACARYS",
                    KanasEventHelper.getDeviceId(application.getApplicationContext()),
                    securityLogger);
            } catch (Exception e) {
                // An exception from Initialize exits the process after 1000 ms, with no toast.
                mHandler.postDelayed(() -> System.exit(1), 1000);
            }
        }
    }

    private static void showInitError() {
        String msg = "SDK 初始化出错";
        Toast.makeText(KwaiApp.getAppContext(), msg, Toast.LENGTH_SHORT).show();
    }

    private void checkSecurityEnvironment() {
        try {
            String result2 = KSecurity.checkEnv("1:1:1:1:1");
            Kanas.get().addCustomStatEvent("checkSecurityEnv", result2, true);

            final String result = KSecurity.checkEnv("0:1:1:1:1");
            if (result != null && result.contains("1")) {
                mHandler.post(() -> Toast.makeText(KwaiApp.getAppContext(), "环境监测出错", Toast.LENGTH_SHORT).show());
                Kanas.get().addCustomStatEvent("checkSecurityEnv Hit： ", result, true);
                mHandler.postDelayed(() -> System.exit(1), 1000);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.post(() -> Toast.makeText(KwaiApp.getAppContext(), "环境监测异常", Toast.LENGTH_SHORT).show());
        }
    }

    private static final String APP_ID = "YOUR_KSECURITY_APP_ID";
    private static final String securityAppSecret = "YOUR_KSECURITY_APP_SECRET";

    private void initEgid() {
        // envType is copied from DetailConfig before the request is made; the answer goes to
        // EgidCallback.
        BaseAppContext.envType = DetailConfig.getEnvType();
        KWEGIDDFP.instance().getEGidByCallback(KwaiApp.getAppContext(), "DRACARYS", new EgidCallback());
    }

    /**
     * Builds the suffix that EgidCallback appends to its log lines: user id, device id and a fixed
     * version string.
     */
    static String buildUserInfo() {
        return " userId = " + KwaiApp.currentUser.userId
            + " deviceId = " + KanasEventHelper.getDeviceId(KwaiApp.getAppContext()) +
            " version = 1.1.4.8";
    }

    private static final String GLOBAL_ID_KEY = "global_id";
}
