package com.velbeno.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public final class NetworkUtil {
  private NetworkUtil() {
  }

  public static NetworkInfo getActiveNetworkInfo(Context context) {
    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    return cm == null ? null : cm.getActiveNetworkInfo();
  }

  public static boolean isNetworkConnected(Context context) {
    NetworkInfo info = getActiveNetworkInfo(context);
    return info != null && info.isConnected();
  }

  /** "WIFI", "MOBILE", ... of the connected network, or "unknown". */
  public static String getActiveNetworkTypeName(Context context) {
    NetworkInfo info = getActiveNetworkInfo(context);
    String name = info != null && info.isConnected() ? info.getTypeName() : null;
    return name != null ? name : "unknown";
  }

  /** The SSID of the Wi-Fi in use (as the system gives it, quoted), or "" off Wi-Fi. */
  public static String getCurrentWifiName(Context context) {
    NetworkInfo info = getActiveNetworkInfo(context);
    if (info == null || info.getType() != ConnectivityManager.TYPE_WIFI) {
      return "";
    }
    WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    WifiInfo wifiInfo = wifi == null ? null : wifi.getConnectionInfo();
    String ssid = wifiInfo == null ? null : wifiInfo.getSSID();
    return ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid) ? "" : ssid;
  }

  /** Host of the url, null when it has none. */
  public static String getHost(String url) {
    return Uri.parse(url).getHost();
  }
}
