package com.kwai.cosmicvideo.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.telephony.NeighboringCellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.kuaishou.protobuf.log.stat.nano.ClientStat;
import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.common.DelayedTask;
import com.kwai.cosmicvideo.init.InitThreadPools;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public final class SystemInfoCollector {
    private static final Pattern EMPTY_PATTERN = Pattern.compile("");
    int batteryLevel;
    boolean charging;
    int signalStrength;
    int temperature;
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        public final void onReceive(Context context, Intent intent) {
            boolean z = true;
            SystemInfoCollector.this.temperature = intent.getIntExtra("temperature", 0);
            SystemInfoCollector.this.batteryLevel = intent.getIntExtra("level", 0);
            int intExtra = intent.getIntExtra("status", -1);
            SystemInfoCollector systemInfoCollector = SystemInfoCollector.this;
            if (!(intExtra == 2 || intExtra == 5)) {
                z = false;
            }
            systemInfoCollector.charging = z;
        }
    };

    public static final class AppInfo implements Serializable {
        private static final long serialVersionUID = 1;
        @SerializedName("package")
        public String packageName;
        public String name;
        public int running;
        public String version;
    }
    private PhoneStateListener signalListener = new PhoneStateListener() {
        public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
            int cdmaDbm;
            super.onSignalStrengthsChanged(signalStrength);
            cdmaDbm = signalStrength.getCdmaDbm();
            if (-120 == cdmaDbm) {
                cdmaDbm = signalStrength.getEvdoDbm();
            }
            if (-120 == cdmaDbm) {
                try {
                    Method declaredMethod = SignalStrength.class.getDeclaredMethod("");
                    cdmaDbm = ((Integer) declaredMethod.invoke(signalStrength)).intValue();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e2) {
                    e2.printStackTrace();
                } catch (InvocationTargetException e3) {
                    e3.printStackTrace();
                }
            }
            if (cdmaDbm > 0) {
                cdmaDbm = -120;
            }
            SystemInfoCollector.this.signalStrength = cdmaDbm;
        }
    };

    public final synchronized void startMonitoring() {
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedTask() {
            public final void doRun() {
                AsyncTask task = new AsyncTask() {
                    public final Object doInBackground() {
                        SystemInfoCollector.collectBaseStationInfo();
                        return null;
                    }
                };
                Void[] voidArr = new Void[0];
                task.executeOnExecutor(InitThreadPools.executor, voidArr);
            }
        }, 10000);
        CosmicVideoApp.getAppContext().registerReceiver(this.batteryReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        ((TelephonyManager) CosmicVideoApp.getAppContext().getSystemService("phone")).listen(this.signalListener, 256);
    }

    static void collectBaseStationInfo() {
        try {
            ClientStat.BaseStationStatEvent baseStationStatEvent = new ClientStat.BaseStationStatEvent();
            TelephonyManager telephonyManager = (TelephonyManager) CosmicVideoApp.getAppContext().getSystemService("phone");
            String networkOperator = telephonyManager.getNetworkOperator();
            ClientStat.BaseStationPackage baseStationPackage = new ClientStat.BaseStationPackage();
            if (telephonyManager.getCellLocation() instanceof GsmCellLocation) {
                GsmCellLocation gsmCellLocation = (GsmCellLocation) telephonyManager.getCellLocation();
                if (gsmCellLocation != null) {
                    baseStationPackage.cellId = gsmCellLocation.getCid();
                    baseStationPackage.locationAreaCode = gsmCellLocation.getLac();
                }
            } else if (telephonyManager.getCellLocation() instanceof CdmaCellLocation) {
                CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) telephonyManager.getCellLocation();
                if (cdmaCellLocation != null) {
                    baseStationPackage.cellId = cdmaCellLocation.getBaseStationId();
                }
            }
            if (!(TextUtils.isEmpty(networkOperator) || networkOperator.length() <= 3)) {
                int parseInt = Integer.parseInt(networkOperator.substring(0, 3));
                int parseInt2 = Integer.parseInt(networkOperator.substring(3));
                baseStationPackage.mobileCountryCode = parseInt;
                baseStationPackage.mobileNetworkCode = parseInt2;
                baseStationPackage.connected = true;
            }
            List arrayList = new ArrayList();
            if (baseStationPackage.cellId != 0) {
                arrayList.add(baseStationPackage);
            }
            List<NeighboringCellInfo> neighboringCellInfo = telephonyManager.getNeighboringCellInfo();
            if (!(neighboringCellInfo == null || neighboringCellInfo.isEmpty())) {
                for (NeighboringCellInfo neighboringCellInfo2 : neighboringCellInfo) {
                    ClientStat.BaseStationPackage baseStationPackage2 = new ClientStat.BaseStationPackage();
                    baseStationPackage2.locationAreaCode = neighboringCellInfo2.getLac();
                    baseStationPackage2.mobileNetworkCode = neighboringCellInfo2.getNetworkType();
                    baseStationPackage2.connected = false;
                    baseStationPackage2.cellId = neighboringCellInfo2.getCid();
                    baseStationPackage2.signalStrength = neighboringCellInfo2.getRssi();
                    arrayList.add(baseStationPackage2);
                }
            }
            if (!arrayList.isEmpty()) {
                baseStationStatEvent.baseStation = (ClientStat.BaseStationPackage[]) arrayList.toArray(new ClientStat.BaseStationPackage[arrayList.size()]);
                ClientStat.StatPackage statPackage = new ClientStat.StatPackage();
                statPackage.baseStationStatEvent = baseStationStatEvent;
            }
        } catch (Throwable th) {
        }
    }

    public final synchronized void stopMonitoring() {
        if (this.batteryReceiver != null) {
            CosmicVideoApp.getAppContext().unregisterReceiver(this.batteryReceiver);
            this.batteryReceiver = null;
            ((TelephonyManager) CosmicVideoApp.getAppContext().getSystemService("phone")).listen(this.signalListener, 0);
        }
    }
}
