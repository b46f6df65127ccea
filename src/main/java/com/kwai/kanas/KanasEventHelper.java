/*
 * Assembles the shared context attached to outgoing log events: user identity, app, device,
 * network, location and A/B-test packages are each built by a private builder and combined by
 * buildCommonPackage, which buildCommonReportEvent wraps together with the time zone and the
 * session id from the lifecycle callbacks. A stable device id is resolved through a fallback chain
 * of the system Android id, a file on external storage, a SharedPreferences entry and a random
 * 16-digit hex value, and each source found is copied back to the others. Operator name, time-zone
 * label and package info are computed once and then reused from fields, so later changes to them
 * are not picked up.
 */
package com.kwai.kanas;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.kuaishou.stat.event.PageEventProto;
import com.kuaishou.proto.log.event.EventProto;
import com.kuaishou.protobuf.log.nano.ClientBase;
import com.kwai.kanas.device.Constants;
import com.kwai.kanas.device.FileUtils;
import com.kwai.kanas.device.NetworkUtils;
import com.kwai.kanas.device.Preconditions;
import com.kwai.kanas.device.StringUtils;
import com.kwai.kanas.interfaces.KanasAgent;
import com.kwai.kanas.interfaces.KanasConfig;
import com.kwai.kanas.interfaces.Supplier;
import com.velbeno.gifshow.log.stat.Location;
import com.kwai.kanas.page.PageRecord;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ThreadLocalRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KanasEventHelper {

    /**
     * Supplies channel, platform, product name, device id, iuId and globalId for the identity and
     * app packages; the agent is taken from it once in the constructor.
     */
    private KanasConfig config;
    private KanasAgent agent;
    private Context context;
    private LifecycleCallbacks lifecycleCallbacks;
    /**
     * Anchored at both ends, so find() here means the whole string is exactly 16 hex digits;
     * shorter, longer or padded ids fail.
     */
    private static final Pattern hexIdPattern = Pattern.compile("^[0-9a-fA-F]{16}$");
    /**
     * Only used below API 21, where nextRandomLong cannot use ThreadLocalRandom.
     */
    private static final Random random = new Random();
    /**
     * Lazily filled by buildNetworkPackage; once set, even to "", the SIM lookup is skipped on
     * later calls.
     */
    private String operatorName;
    /**
     * Lazily filled by buildCommonReportEvent with the short display name, a space and the zone
     * id.
     */
    private String timeZoneName;
    /**
     * Static, so one lookup is shared by every instance; it stays null and is retried while the
     * lookup fails.
     */
    private static PackageInfo cachedPackageInfo;

      KanasEventHelper(Context context, KanasConfig config, LifecycleCallbacks lifecycleCallbacks) {
        this.context = context;
        this.config = config;
        this.agent = config.agent();
        this.lifecycleCallbacks = lifecycleCallbacks;
        // Opens the same preference file that readCachedAndroidId and cacheAndroidId use; the
        // returned object is not kept.
        context.getSharedPreferences("KanasSharedPreference", 0);
    }

    /**
     * Each sub-package is rebuilt on every call, so user id, location and A/B config reflect the
     * agent's current values, while app info and operator name come from caches.
     */
    public ClientBase.CommonPackage buildCommonPackage() {
        ClientBase.CommonPackage commonPackage = new ClientBase.CommonPackage();
        commonPackage.userPackage = this.buildUserPackage();
        commonPackage.appPackage = this.buildAppPackage();
        commonPackage.devicePackage = buildSystemPackage();
        commonPackage.networkPackage = this.buildNetworkPackage();
        commonPackage.locationPackage = this.buildLocationPackage();
        commonPackage.abTestPackages = this.buildAbTestPackages();
        commonPackage.sdkVersion = "2.6.6";
         // Reads safetyId from the global Kanas config rather than this.config; firstNonNull
         // chooses between that supplier and emptyStringSupplier, and get() is called on whichever
         // it returns.
         commonPackage.safetyId = Preconditions.firstNonNull(Kanas.get().getConfig().safetyId(),
                 (Supplier<String>) KanasEventHelper::emptyStringSupplier).get();
        return commonPackage;
    }

	static final String emptyStringSupplier() {
		return "";
	}

	public EventProto.Event buildCommonReportEvent() {
        EventProto.Event reportEvent = new EventProto.Event();
        reportEvent.eventPackage = new PageEventProto.EventPack();
        reportEvent.commonPackage = this.buildCommonPackage();
        // The label is computed only on the first event; an exception inside getDisplayName leaves
        // display as "", giving a value such as " Asia/Shanghai" with a leading space that is then
        // cached.
        if (StringUtils.isEmpty(this.timeZoneName)) {
            TimeZone timeZone = TimeZone.getDefault();
            String display = "";
            try {
                // The arguments ask for the standard-time name (no daylight saving) in
                // TimeZone.SHORT style, for example "GMT+08:00".
                display = timeZone.getDisplayName(false, 0);
            } catch (AssertionError e) {
                Kanas.get().getConfig().logger().logErrors(e);
            } catch (Exception e) {
                Kanas.get().getConfig().logger().logErrors(e);
            }
            this.timeZoneName = display + " " + timeZone.getID();
        }
        reportEvent.timeZone = this.timeZoneName;
        reportEvent.sessionId = this.lifecycleCallbacks.getSessionId();
        return reportEvent;
    }

	/**
	 * A null element name becomes "", while action is passed through unchanged.
	 */
	public PageEventProto.ElementInfo buildElementPackage(String action, String elementName) {
        PageEventProto.ElementInfo elementInfo = new PageEventProto.ElementInfo();
        elementInfo.action = action;
        elementInfo.elementName = StringUtils.nullToEmpty(elementName);
        return elementInfo;
    }

    /**
     * Returns null for a null record. The referrer is named by its page; a first page has none.
     */
    public PageEventProto.PageInfo buildUrlPackage(PageRecord record) {
        if (record == null) {
            return null;
        }
        PageEventProto.PageInfo pageInfo = new PageEventProto.PageInfo();
        pageInfo.page = record.page;
        // Only the referrer's page name is copied, not its url or type.
        pageInfo.referrer = record.referrer != null ? record.referrer.page : "";
        pageInfo.pageUrl = StringUtils.nullToEmpty(record.pageUrl);
        pageInfo.pageType = record.pageType;
        return pageInfo;
    }

    @Nullable
    public static PackageInfo getPackageInfo(Context context) {
        try {
            if (cachedPackageInfo == null) {
                cachedPackageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return cachedPackageInfo;
    }

    @SuppressLint({"HardwareIds"})
    public static String getDeviceId(Context context) {
        // The result is always prefixed, for example "ANDROID_1a2b3c4d5e6f7081".
        return "ANDROID_" + resolveAndroidId(context);
    }

    @SuppressLint({"HardwareIds"})
    private static String resolveAndroidId(Context context) {
        String id = null;
        try {
            id = Settings.Secure.getString(context.getContentResolver(), "android_id");
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        if (isValidAndroidId(id)) {
            return id;
        }

        // A valid external-storage copy is written into SharedPreferences so it survives loss of
        // the external file.
        id = readAndroidIdFromSdcard(context);
        if (isValidAndroidId(id)) {
            cacheAndroidId(context, id);
            return id;
        }

        // A valid cached copy is written back to external storage, which may have been cleared or
        // not yet written.
        id = readCachedAndroidId(context);
        if (isValidAndroidId(id)) {
            saveAndroidIdToSdcardAsync(context, id);
            return id;
        }

        // Last resort: a fresh random id is stored in both places so the next call returns it from
        // the file or the cache instead of generating a new one.
        id = generateRandomHexId();
        if (id != null) {
            cacheAndroidId(context, id);
            saveAndroidIdToSdcardAsync(context, id);
        }
        return id;
    }

    private static String generateRandomHexId() {
        // Result is in [0, Long.MAX_VALUE - 2^60), so after adding 2^60 the value lies between
        // 0x1000000000000000 and 0x7fffffffffffffff.
        long count = nextRandomLong();
        // Offset keeps the hex form at exactly 16 digits.
        count += 1152921504606846976L;
        // Example: a draw of 0 gives "1000000000000000", which passes hexIdPattern.
        return Long.toHexString(count);
    }

    private static long nextRandomLong() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return ThreadLocalRandom.current().nextLong(Long.MAX_VALUE - 1152921504606846976L);
        }
        // Scales a double in [0, 1) to the same range as the ThreadLocalRandom branch.
        return (long) (random.nextDouble() * (Long.MAX_VALUE - 1152921504606846976L));
    }

    private static String readCachedAndroidId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("KanasSharedPreference",
                Context.MODE_PRIVATE);
        // Returns null when nothing has been cached yet, which isValidAndroidId rejects.
        return prefs.getString("android_id", null);
    }

    private static void cacheAndroidId(Context context, String id) {
        SharedPreferences prefs = context.getSharedPreferences("KanasSharedPreference",
                Context.MODE_PRIVATE);
        // apply() writes to disk asynchronously, so the value is visible in memory at once but may
        // not yet be persisted.
        prefs.edit()
                .putString("android_id", id)
                .apply();
    }

    private static Disposable saveAndroidIdToSdcardAsync(Context context, String id) {
        // No scheduler is applied, so the callable runs during subscribe on the calling thread;
        // returning false means no permission, while an unmounted card raises an error.
        return Observable.fromCallable(() -> {
            if (!hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                return false;
            }

            String state = Environment.getExternalStorageState();
            if (!Environment.MEDIA_MOUNTED.equals(state)) {
                throw new IllegalStateException("Invalid state: " + state);
            }
            File file = new File(Environment.getExternalStorageDirectory(),
                    ".kanas_sdk.cfg");
            FileUtils.writeStringToFile(file, id, Constants.DEFAULT_CHARSET);
            return true;
        })
                .subscribe(s -> logSaveResult(s), throwable -> { });
    }

    /**
     * Same steps as the callable above, but the caller sees the IOException or
     * IllegalStateException directly.
     */
    private static Boolean saveAndroidIdToSdcard(Context context, String id) throws IOException {
        if (!hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return false;
        }

        String state = Environment.getExternalStorageState();
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            throw new IllegalStateException("Invalid state: " + state);
        }
        File file = new File(Environment.getExternalStorageDirectory(),
                ".kanas_sdk.cfg");
        FileUtils.writeStringToFile(file, id, Constants.DEFAULT_CHARSET);
        return true;
    }

    private static void logSaveResult(Boolean saved) {
        new StringBuilder("Successfully save androidId to sdcard : ").append(saved);
    }

    /**
     * Every failure, whether missing permission, unmounted storage or a read error such as a
     * missing file, yields "", which isValidAndroidId rejects so resolution moves on.
     */
    private static String readAndroidIdFromSdcard(Context context) {
        if (!hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return "";
        }

        try {
            String state = Environment.getExternalStorageState();
            if (!Environment.MEDIA_MOUNTED.equals(state)) {
                return "";
            }
            File file = new File(Environment.getExternalStorageDirectory(),
                    ".kanas_sdk.cfg");
            return FileUtils.readFileToString(file, Constants.DEFAULT_CHARSET);
        } catch (Exception e){
            return "";
        }
    }

    private static boolean isValidAndroidId(String id) {
        // Null and empty both count as invalid.
        if (StringUtils.isEmpty(id)) {
            return false;
        }
        Matcher m = hexIdPattern.matcher(id);
        return m.find();
    }

    private ClientBase.IdentityPackage buildUserPackage() {
        ClientBase.IdentityPackage userPackage = new ClientBase.IdentityPackage();
        userPackage.userId = agent.userId();
        // Only in debug mode does a missing device id stop event building; otherwise an empty or
        // null id is passed through.
        if (config.debugMode() && StringUtils.isEmpty(config.deviceId())) {
            throw new IllegalStateException("device id cannot be null when add log event");
        }
        userPackage.deviceId = config.deviceId();
        userPackage.iuId = config.iuId();
        // The globalId supplier is queried on every call and a null result becomes "".
        userPackage.globalId = StringUtils.nullToEmpty((String) config.globalId().get());
        return userPackage;
    }

    private ClientBase.ApplicationPackage buildAppPackage() {
        ClientBase.ApplicationPackage appPackage = new ClientBase.ApplicationPackage();
        PackageInfo packageInfo = getPackageInfo(this.context);
        appPackage.versionName = packageInfo != null ? packageInfo.versionName : "";
        appPackage.versionCode = packageInfo != null ? packageInfo.versionCode : 0;
        appPackage.channel = this.config.channel();
        appPackage.language = Locale.getDefault().getLanguage();
        appPackage.platform = this.config.platform();
        // Maps the configured product name to a numeric code; unrecognised names give 0, and a
        // null name would throw a NullPointerException from the string switch.
        appPackage.product = productNameToCode(this.config.productName());
        appPackage.productName = this.config.productName();
        appPackage.packageName = this.context.getPackageName();
        return appPackage;
    }

    private static int productNameToCode(String productName) {
        switch (productName) {
            case "KUAISHOU":
                return 1;
            case "KUAISHOU_GAME_EXTENSION":
                return 2;
            case "KUAISHOU_LIVE_MATE":
                return 3;
            case "KUAISHOU_VIDEO_EDITOR":
                return 4;
            case "COSMICVIDEO":
                return 5;
            case "GETKWAI":
                return 6;
            case "DOUTIAN":
                return 7;
            case "WEB_GAME":
                return 8;
            case "ACFUN_APP":
                return 9;
            case "ACFUN_WEB":
                return 10;
            case "GAME_DOUDIZHU":
                return 11;
            case "WECHAT_SMALL_APP":
                return 12;
            case "NEBULA":
                return 13;
            case "KWAI_GAME_LIVE_PLUGIN":
                return 14;
            case "ACFUN_GAME_CENTER":
                return 15;
            case "GAME_DIANDIANXIAO":
                return 16;
            case "THANOS":
                return 17;
            default:
                return 0;
        }
    }

	private static ClientBase.DevicePackage buildSystemPackage() {
        ClientBase.DevicePackage devicePackage = new ClientBase.DevicePackage();
        // Reports the API level, e.g. "28", not the release name.
        devicePackage.osVersion = String.valueOf(Build.VERSION.SDK_INT);
        // Produces "Maker(Model)", for example "Acme(X1)".
        devicePackage.model = Build.MANUFACTURER + "(" + Build.MODEL + ")";
        return devicePackage;
    }

    private ClientBase.NetworkPackage buildNetworkPackage() {
        ClientBase.NetworkPackage networkPackage = new ClientBase.NetworkPackage();
        networkPackage.ip = "";
        Context context = this.context;
        // 0: no active network, 1: disabled, 2: wifi, 3/4/5: 4g/3g/2g, 6: other mobile
        int type;
        // The checks run in order, so a disabled network reports 1 before the active-network and
        // wifi tests are reached.
        if (!NetworkUtils.isNetworkEnabled(context)) {
            type = 1;
        } else if (NetworkUtils.getActiveNetworkInfo(context) == null) {
            type = 0;
        } else if (NetworkUtils.isWifi(context)) {
            type = 2;
        } else {
            TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService("phone");
            String netType = "";
            if (telephonyManager == null) {
                netType = "NotFound";
            } else {
                // Groups the raw getNetworkType() codes into three generations; any code not
                // listed, such as 0, falls to "NotFound" and later to type 6.
                switch(telephonyManager.getNetworkType()) {
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                    case 16:
                        netType = "2g";
                        break;
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                    case 17:
                        netType = "3g";
                        break;
                    case 13:
                    case 18:
                    case 19:
                        netType = "4g";
                        break;
                    default:
                        netType = "NotFound";
                }
            }

            // The labels are then turned into type codes in reverse order, e.g. "3g" becomes 4 and
            // "2g" becomes 5.
            switch(netType) {
                case "2g":
                    type = 5;
                    break;
                case "3g":
                    type = 4;
                    break;
                case "4g":
                    type = 3;
                    break;
                default:
                    type = 6;
            }
        }

        networkPackage.type = type;
        // Computed on the first call only; SIM changes afterwards are not reflected in isp.
        if (this.operatorName == null) {
            String result = "";
            TelephonyManager manager = (TelephonyManager)this.context.getSystemService("phone");
            String iccid;
            if (manager == null) {
                iccid = "";
                this.operatorName = iccid;
            } else {
                String simOperator = manager.getSimOperator();
                iccid = manager.getSimOperatorName();
                // The code lookup runs only when the SIM reports no operator name (null counts as
                // empty).
                if (TextUtils.isEmpty(iccid)) {
                    if (simOperator != null) {
                        // Map the MCC/MNC code to a carrier name.
                        byte operatorIndex = -1;
                        // The hashCode case only narrows the choice; equals confirms the code, so
                        // a different string with the same hash keeps operatorIndex at -1.
                        switch(simOperator.hashCode()) {
                            case 49679470:
                                if (simOperator.equals("46000")) {
                                    operatorIndex = 0;
                                }
                                break;
                            case 49679471:
                                if (simOperator.equals("46001")) {
                                    operatorIndex = 3;
                                }
                                break;
                            case 49679472:
                                if (simOperator.equals("46002")) {
                                    operatorIndex = 1;
                                }
                                break;
                            case 49679473:
                                if (simOperator.equals("46003")) {
                                    operatorIndex = 5;
                                }
                                break;
                            case 49679474:
                            case 49679475:
                            case 49679476:
                            case 49679478:
                            case 49679480:
                            case 49679481:
                            case 49679482:
                            case 49679483:
                            case 49679484:
                            case 49679485:
                            case 49679486:
                            case 49679487:
                            case 49679488:
                            default:
                                break;
                            case 49679477:
                                if (simOperator.equals("46007")) {
                                    operatorIndex = 2;
                                }
                                break;
                            case 49679479:
                                if (simOperator.equals("46009")) {
                                    operatorIndex = 4;
                                }
                                break;
                        }

                        // Several codes share one carrier name, e.g. "46001" gives index 3 and the
                        // second name; an unknown code such as "31026" is reported as the raw code
                        // itself.
                        switch(operatorIndex) {
                            case 0:
                            case 1:
                            case 2:
                                iccid = "中国移动";
                                break;
                            case 3:
                            case 4:
                                iccid = "中国联通";
                                break;
                            case 5:
                                iccid = "中国电信";
                                break;
                            default:
                                iccid = simOperator;
                        }
                    } else {
                        // result is always "" here, so a missing SIM operator code gives an empty
                        // isp.
                        iccid = result;
                    }
                }

                // After this branch operatorName is never null, which keeps the cache check above
                // from repeating the lookup.
                this.operatorName = iccid;
            }
        }

        networkPackage.isp = this.operatorName;
        return networkPackage;
    }

    private ClientBase.LocationPackage buildLocationPackage() {
        ClientBase.LocationPackage locationPackage = new ClientBase.LocationPackage();
        Location location = agent.location();
        // With no location the package is returned with its default field values.
        if (location != null) {
            locationPackage.country = StringUtils.nullToEmpty(location.mCountry);
            locationPackage.province = StringUtils.nullToEmpty(location.mProvince);
            locationPackage.city = StringUtils.nullToEmpty(location.mCity);
            locationPackage.county = StringUtils.nullToEmpty(location.mCounty);
            locationPackage.street = StringUtils.nullToEmpty(location.mStreet);
            locationPackage.latitude = location.mLatitude;
            locationPackage.longitude = location.mLongitude;
        }
        return locationPackage;
    }

    /**
     * Each map entry becomes one Experiment in the map's iteration order; a null map yields an
     * empty array, and non-String keys or values would throw ClassCastException at the casts.
     */
    private ClientBase.Experiment[] buildAbTestPackages() {
        List list = new ArrayList();
        Map abTestConfig = agent.abTestConfig();

        if (abTestConfig != null) {
            Set entrySet = abTestConfig.entrySet();
            Iterator iterator = entrySet.iterator();

            while (iterator.hasNext()) {
                Entry eachEntry = (Entry) iterator.next();
                ClientBase.Experiment abTestPackage = new ClientBase.Experiment();
                abTestPackage.name = (String) eachEntry.getKey();
                abTestPackage.value = (String) eachEntry.getValue();
                list.add(abTestPackage);
            }
        }
        return (ClientBase.Experiment[])
                list.toArray(new ClientBase.Experiment[0]);
    }

    /**
     * Maps a platform code to its name; codes outside 0 to 10 return "".
     */
    public static String getPlatformString(int platform) {
        switch (platform) {
            case 0:
                return "UNKNOWN_PLATFORM";
            case 1:
                return "ANDROID_PHONE";
            case 2:
                return "ANDROID_PAD";
            case 3:
                return "IPHONE";
            case 4:
                return "IPAD";
            case 5:
                return "WINDOWS_PC";
            case 6:
                return "ANDROID_PHONE_H5";
            case 7:
                return "IPHONE_H5";
            case 8:
                return "OUTSIDE_ANDROID_H5";
            case 9:
                return "OUTSIDE_IOS_H5";
            case 10:
                return "PC_WEB";
            default:
                return "";
        }
    }

    private static boolean hasPermission(Context context, String permission) {
        // Below API 23 permissions are granted at install time, so the runtime check is skipped
        // and true is returned.
        return Build.VERSION.SDK_INT < 23
                || context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

}
