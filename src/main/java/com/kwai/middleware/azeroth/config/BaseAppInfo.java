/*
 * Partial AppInfo implementation that derives device, OS, version, locale and debug facts from
 * Android build constants and the host package, leaving app, user and channel values to
 * subclasses. The constructor calls the subclass's getApplication(), so a subclass must be able to
 * return its Application before its own fields are initialised. Package and application info are
 * read once there and cached. Language and country are computed on first call and cached while
 * non-empty.
 */
package com.kwai.middleware.azeroth.config;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.kwai.middleware.azeroth.util.ProcessUtils;

import java.util.Locale;

public abstract class BaseAppInfo implements AppInfo {

    private PackageInfo packageInfo = null;
    private ApplicationInfo applicationInfo = null;
    private String countryIso;
    private String deviceName;
    private String osVersion;
    private String mLanguage;

    public BaseAppInfo() {
        deviceName = Build.MANUFACTURER + "(" + Build.MODEL + ")";
        osVersion = "ANDROID_" + Build.VERSION.RELEASE;

        try {
            // GET_SIGNATURES also loads signing data; a NameNotFoundException leaves packageInfo
            // null, so getAppVersion returns an empty string.
            packageInfo = getApplication().getPackageManager().getPackageInfo(getApplication().getPackageName(), PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        try {
            applicationInfo = getApplication().getApplicationInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final double getLongitude() {
        return 0d;
    }

    @Override
    public final double getLatitude() {
        return 0d;
    }

    @Override
    public final String getAppVersion() {
        if (packageInfo == null) {
            return "";
        }
        return packageInfo.versionName;
    }

    @Override
    public final String getVersion() {
        String appVersion = getAppVersion();

        try {
            return appVersion.substring(0, appVersion.indexOf(".", appVersion.indexOf(".") + 1));
        } catch (Exception ignored) {
        }

        return appVersion;
    }

    @Override
    public final String getDeviceModel() {
        return deviceName;
    }

    @Override
    public final String getOsVersion() {
        return osVersion;
    }

    @Override
    public final String getLanguage() {
        if (TextUtils.isEmpty(mLanguage)) {
            Locale locale = ProcessUtils.getLocale();

            // Builds, for example, "zh-cn" from language zh and country CN; with no country only
            // the language remains. The language comes from ProcessUtils, but the country comes
            // from the default Locale.
            StringBuilder sb = new StringBuilder(locale.getLanguage());
            String country = Locale.getDefault().getCountry();
            if (!TextUtils.isEmpty(country)) {
                sb.append('-').append(country);
            }
            mLanguage = sb.toString().toLowerCase();
        }
        return mLanguage;
    }

    @Override
    public final String getCountryIso() {
        if (TextUtils.isEmpty(countryIso)) {
            countryIso = ProcessUtils.getCountryIso(getApplication());
        }
        return countryIso;
    }

    @Override
    public final boolean isDebuggable() {
        // False when the application info could not be read in the constructor.
        return applicationInfo != null && ((applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    @Override
    public final String getDeviceType() {
        return "ANDROID_PHONE";
    }

    @Override
    public boolean isTestMode() {
        return false;
    }

}
