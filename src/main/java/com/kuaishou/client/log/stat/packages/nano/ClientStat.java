package com.kuaishou.client.log.stat.packages.nano;

/** The base station statistics the program gathers (SystemInfoCollector): cells seen and their signal. */
public final class ClientStat {
    private ClientStat() {
    }

    public static final class BaseStationPackage {
        public int cellId;
        public int locationAreaCode;
        public int mobileCountryCode;
        public int mobileNetworkCode;
        public boolean connected;
        public int signalStrength;
    }

    public static final class BaseStationStatEvent {
        public BaseStationPackage[] baseStation;
    }

    public static final class StatPackage {
        public BaseStationStatEvent baseStationStatEvent;
    }
}
