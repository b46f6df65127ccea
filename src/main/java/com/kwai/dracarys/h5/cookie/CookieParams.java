/*
 * Fills a caller-owned string map with the key/value pairs that WebCookieManager turns into
 * WebView cookies or a cookie header. fillUserParams adds device, app, locale, location and
 * network values read from the shared runtime info. fillAuthParams adds the platform tag and the
 * client key, and adds the token and client salt only when the runtime reports a logged-in user.
 * Both methods overwrite any entry already in the map under the same key.
 */
package com.kwai.dracarys.h5.cookie;

import android.support.annotation.NonNull;

import com.kwai.dracarys.DetailConfig;
import com.velbeno.runtime.KwaiRuntime;
import com.velbeno.runtime.RuntimeInfo;
import com.velbeno.utility.NetworkUtil;

import java.util.Map;

public final class CookieParams {
  /**
   * Each put replaces an earlier value for the same key, so calling this twice on one map still
   * leaves a single set of entries. Values come straight from RuntimeInfo, so any of them may be
   * null.
   */
  public static void fillUserParams(@NonNull Map<String, String> params) {
    final RuntimeInfo info = KwaiRuntime.getInstance().getRuntimeInfo();
    params.put("userId"      , info.getUserId());
    params.put("global_id", DetailConfig.getGlobalId());
    params.put("ver"         , info.getVersion());
    params.put("sys"         , info.getRelease());
    params.put("c"           , info.getChannel());
    params.put("oc"          , info.getOriginChannel());
    params.put("did"         , info.getDeviceID());
    params.put("mod"         , info.getManufacturer());
    params.put("app"         , info.getApp());
    params.put("country_code", info.getCountryIso());
    params.put("appver"      , info.getAppVersion());
    params.put("lat"         , info.getLatitude());
    params.put("lon"         , info.getLongitude());
    params.put("hotfix_ver"  , info.getHotfixVersion());
    params.put("language"    , KwaiRuntime.getInstance().getRuntimeInfo().getLanguage());
    params.put("product_name"    , "DRACARYS");
    params.put("sid"         , "dracarys.api");
    params.put("net"         , NetworkUtil.getActiveNetworkTypeName(KwaiRuntime.getInstance().getContext()));
  }


  public static void fillAuthParams(@NonNull Map<String, String> params){
    params.put("os"         , "android");
    params.put("client_key"         , KwaiRuntime.getInstance().getRuntimeInfo().getClientKey());
    final RuntimeInfo info = KwaiRuntime.getInstance().getRuntimeInfo();
    final String token = info.getToken();
    final String salt  = info.getClientSalt();
    // Token and salt are read in every case but stored only while logged in. Logged out, the map
    // holds just os and client_key, so callers that iterate the keys never see token entries.
    if (info.isLoggedIn()) {
      params.put("token"         , token);
      params.put("client_salt"         , salt);
    }
  }

}
