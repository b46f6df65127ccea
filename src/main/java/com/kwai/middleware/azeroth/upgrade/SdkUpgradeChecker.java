/*
 * Singleton that asks a server which SDK upgrades exist for the locally recorded SDK versions,
 * caches the answer in preferences, and later compares that cache with the recorded versions to
 * post an upgrade dialog on the main thread. init queues the request and then the prompt on one
 * single-thread executor, so the prompt starts only after the request call has returned. Whether
 * the response is already stored by then depends on when the callback runs. Prompting requires
 * debug mode, the app's main process, a capped alert count and an atomic flag that lets one check
 * run at a time.
 */
package com.kwai.middleware.azeroth.upgrade;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.kwai.middleware.azeroth.Azeroth;
import com.kwai.middleware.azeroth.AzerothPrefs;
import com.kwai.middleware.azeroth.network.MiddlewareHttpClient;
import com.kwai.middleware.azeroth.util.JsonUtils;
import com.kwai.middleware.azeroth.util.ProcessUtils;
import com.kwai.middleware.azeroth.util.ResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SdkUpgradeChecker implements SdkInfoSaver {

  private static final String TAG = "SdkUpgradeChecker";
  /**
   * The gate in tryAcquireCheck is count > 3, and the count rises after each posted dialog.
   * Starting from 0, prompts happen at counts 0, 1, 2 and 3, and stop once the count reaches 4.
   */
  private static final int MAX_PROMPT_COUNT = 3;
  private static final int DIALOG_DELAY_MS = 3000;
  private static final String TEST_HOST = "test-infra-admin.corp.example";
  private static final String HOST = "infra-admin.corp.example";
  private static final String SDK_CHECK_PATH = "/rest/client/middleware/sdkcheck";
  Handler mainHandler;
  /**
   * Set by tryAcquireCheck and cleared at the end of each prompt method; while it is true, other
   * prompt attempts return at once.
   */
  volatile AtomicBoolean isChecking;
  /**
   * A single thread runs the queued tasks one at a time, in the order they were submitted.
   */
  public Executor mExecutor;

  /**
   * Returns true only when every gate passes and this call flipped the flag from false to true; a
   * caller that gets true owns the flag and must reset it.
   */
  private boolean tryAcquireCheck() {
    if (!Azeroth.get().isDebugMode()) {
      return false;
    }
    Context context = Azeroth.get().getContext();
    String processName = ProcessUtils.getCurrentProcessName(context);
    // only the main process checks
    if (TextUtils.isEmpty(processName) || !processName.equals(context.getPackageName())) {
      return false;
    }

    if (AzerothPrefs.getInstance().getUpgradeAlertCount() > MAX_PROMPT_COUNT) {
      return false;
    }

    // compareAndSet lets exactly one of two concurrent callers through.
    if (!isChecking.compareAndSet(false, true)) {
      return false;
    }
    return true;
  }

  private SdkUpgradeChecker() {
    mainHandler = new Handler(Looper.getMainLooper());
    isChecking = new AtomicBoolean(Boolean.FALSE);
    mExecutor = Executors.newSingleThreadExecutor();
  }

  /**
   * The request is queued before the prompt so that, on the single thread, the network call is
   * issued before the stored list is read.
   */
  private void init() {
    mExecutor.execute(new Runnable() {
      @Override
      public final void run() {
        requestUpgradeInfoList();
      }
    });
    mExecutor.execute(new Runnable() {
      @Override
      public final void run() {
        promptUpgradeIfNeeded();
      }
    });
  }

  /**
   * Reads the whole stored map, adds or replaces the entry for sdkName, and rewrites the map as
   * JSON under KEY_CURRENT_SDK_INFO_MAP; apply queues the disk write rather than blocking on it.
   */
  @Override public final void saveSdkVersion(String sdkName, String sdkVersion) {
    AzerothPrefs pref = AzerothPrefs.getInstance();
    Map<String,String> sdkinfo = pref.getSdkInfoMap();
    sdkinfo.put(sdkName, sdkVersion);
    String json = JsonUtils.GSON.toJson(sdkinfo);
    pref.editor.putString("KEY_CURRENT_SDK_INFO_MAP", json).apply();
  }

  void promptUpgradeIfNeeded() {
    if (!tryAcquireCheck()) {
      return;
    }
    List<SdkUpgradeInfo> needAlertList = new ArrayList<>();
    // A missing key yields "", for which Gson returns null, hence the fallback to an empty list.
    String json = AzerothPrefs.getInstance().prefs.getString("KEY_UPGRADE_INFO_LIST", "");
    List<SdkUpgradeInfo> list = JsonUtils.GSON.fromJson(json, JsonUtils.UPGRADE_INFO_LIST_TYPE);
    if (list == null) {
      list = new ArrayList<>();
    }

    Map<String, String> sdkinfo = AzerothPrefs.getInstance().getSdkInfoMap();
    for (SdkUpgradeInfo item : list) {
      // Only entries flagged for prompting, for an SDK that has a recorded version, and whose
      // offered version is newer than that record go into the dialog.
      if (item.mIsPrompt && sdkinfo.containsKey(item.mSdkName)) {
        if (isVersionNewer(item.mSdkVersion, sdkinfo.get(item.mSdkName))) {
          needAlertList.add(item);
        }
      }
    }

    if (!needAlertList.isEmpty()) {
      // The dialog is posted to the main thread 3000 ms later; the count is bumped right away,
      // before the dialog actually appears.
      mainHandler.postDelayed(() -> showUpgradeDialog(needAlertList), DIALOG_DELAY_MS);
      int count = AzerothPrefs.getInstance().getUpgradeAlertCount();
      AzerothPrefs.getInstance().setUpgradeAlertCount(count + 1);

    }

    isChecking.set(false);
  }

  private static void showUpgradeDialog(List<SdkUpgradeInfo> upgradeInfoList) {
    SdkUpgradeDialogActivity.startWithUpgradeInfo(upgradeInfoList);
  }

  /**
   * Compares numeric parts left to right. Given parts [1,2,10] and [1,2,9], the third part decides
   * and the result is true. When one list is a prefix of the other, only a longer new list counts
   * as newer: [1,2,1] against [1,2] is true, [1,2] against [1,2,0] is false. Equal versions and
   * empty strings give false.
   */
  static boolean isVersionNewer(String newVersionStr, String oldVersionStr) {
    if (TextUtils.isEmpty(newVersionStr) || TextUtils.isEmpty(oldVersionStr)) {
      return false;
    }

    List<Integer> newVersionList = JsonUtils.parseVersionParts(newVersionStr);
    List<Integer> oldVersionList = JsonUtils.parseVersionParts(oldVersionStr);

    int count = 0;
    while (count < newVersionList.size() && count < oldVersionList.size()) {
      // intValue is needed because != on two Integer objects compares references, not values.
      if (newVersionList.get(count).intValue() != oldVersionList.get(count).intValue()) {
        return newVersionList.get(count) > oldVersionList.get(count);
      }
      count++;
    }
    return count < newVersionList.size();
  }


  /**
   * Setting the count back to 0 reopens the prompt gate in tryAcquireCheck.
   */
  private static void resetPromptCount() {
    AzerothPrefs.getInstance().setUpgradeAlertCount(0);
  }

  /**
   * Sends product_name and sdkinfo to SDK_CHECK_PATH. On success, the response's upgradeInfoList
   * is stored as JSON under KEY_UPGRADE_INFO_LIST, which the prompt methods read. A failure leaves
   * any earlier stored list in place.
   */
  void requestUpgradeInfoList() {
    Map<String, String> params = new HashMap<>();
    params.put("product_name", Azeroth.get().getCommonParams().getProductName());
    JsonArray sdkInfoArray = new JsonArray();
    Map<String, String> sdkinfo = AzerothPrefs.getInstance().getSdkInfoMap();
    for (Map.Entry<String, String> entry : sdkinfo.entrySet()) {
      JsonObject item = new JsonObject();
      item.addProperty("name", entry.getKey());
      item.addProperty("version", entry.getValue());
      sdkInfoArray.add(item);
    }
    // sdkinfo is a JSON array string such as [{"name":"a","version":"1.0"}], one object per
    // recorded SDK.
    params.put("sdkinfo", sdkInfoArray.toString());


    MiddlewareHttpClient.HttpClientBuilder builder = Azeroth.get().getHttpClientBuilder("azeroth");
    // The builder's host is overwritten, so the request goes to the host returned by getHost.
    builder.host = getHost();
    builder.build().post(SDK_CHECK_PATH, params, SdkUpgradeResponse.class, new ResponseCallback<SdkUpgradeResponse>() {
      @Override
      public void onSuccess(SdkUpgradeResponse response) {
        saveUpgradeInfoList(response);
      }

      @Override
      public void onFailure(Throwable th) {

      }

      private void saveUpgradeInfoList(SdkUpgradeResponse response) {
        new StringBuilder("requestUpgradeInfoList onSuccess").append(JsonUtils.GSON.toJson(response));
        AzerothPrefs prefs = AzerothPrefs.getInstance();
        prefs.editor.putString("KEY_UPGRADE_INFO_LIST", JsonUtils.GSON.toJson(response.upgradeInfoList)).apply();
      }
    });
  }

  /**
   * The instance is created when this holder class is first initialised, which happens on the
   * first getInstance call.
   */
  private static final class InstanceHolder {
    private static final SdkUpgradeChecker INSTANCE = new SdkUpgradeChecker();
  }

  public static SdkUpgradeChecker getInstance() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Returns HOST in every case.
   */
  private static String getHost() {
    Azeroth.get().getCommonParams();
    return HOST;
  }

  /**
   * Builds, sends and stores the same request and response as requestUpgradeInfoList.
   */
  private void requestSdkCheck() {
    Map<String, String> params = new HashMap<>();
    params.put("product_name", Azeroth.get().getCommonParams().getProductName());
    JsonArray sdkInfoArray = new JsonArray();
    Map<String, String> sdkinfo = AzerothPrefs.getInstance().getSdkInfoMap();
    for (Map.Entry<String, String> entry : sdkinfo.entrySet()) {
      JsonObject item = new JsonObject();
      item.addProperty("name", entry.getKey());
      item.addProperty("version", entry.getValue());
      sdkInfoArray.add(item);
    }
    params.put("sdkinfo", sdkInfoArray.toString());
    MiddlewareHttpClient.HttpClientBuilder builder = Azeroth.get().getHttpClientBuilder("azeroth");
    builder.host = getHost();
    builder.build().post(SDK_CHECK_PATH, params, SdkUpgradeResponse.class, new ResponseCallback<SdkUpgradeResponse>() {
      @Override
      public void onSuccess(SdkUpgradeResponse response) {
        saveUpgradeInfoList(response);
      }

      @Override
      public void onFailure(Throwable th) {

      }

      private void saveUpgradeInfoList(SdkUpgradeResponse response) {
        new StringBuilder("requestUpgradeInfoList onSuccess").append(JsonUtils.GSON.toJson(response));
        AzerothPrefs prefs = AzerothPrefs.getInstance();
        prefs.editor.putString("KEY_UPGRADE_INFO_LIST", JsonUtils.GSON.toJson(response.upgradeInfoList)).apply();
      }
    });
  }

  /**
   * Applies the same gate, filter, delayed dialog and count update as promptUpgradeIfNeeded.
   */
  private void promptUpgradeIfNeededChecked() {
    if (!tryAcquireCheck()) {
      return;
    }
    List<SdkUpgradeInfo> needAlertList = new ArrayList<>();
    String json = AzerothPrefs.getInstance().prefs.getString("KEY_UPGRADE_INFO_LIST", "");
    List<SdkUpgradeInfo> list = JsonUtils.GSON.fromJson(json, JsonUtils.UPGRADE_INFO_LIST_TYPE);
    if (list == null) {
      list = new ArrayList<>();
    }
    Map<String, String> sdkinfo = AzerothPrefs.getInstance().getSdkInfoMap();
    for (SdkUpgradeInfo item : list) {
      if (item.mIsPrompt && sdkinfo.containsKey(item.mSdkName)) {
        if (isVersionNewer(item.mSdkVersion, sdkinfo.get(item.mSdkName))) {
          needAlertList.add(item);
        }
      }
    }
    if (!needAlertList.isEmpty()) {
      mainHandler.postDelayed(() -> showUpgradeDialog(needAlertList), DIALOG_DELAY_MS);
      int count = AzerothPrefs.getInstance().getUpgradeAlertCount();
      AzerothPrefs.getInstance().setUpgradeAlertCount(count + 1);
    }
    isChecking.set(false);
  }
}
