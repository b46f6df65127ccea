/*
 * Checks a server for business-config and hybrid-package updates and keeps the results in memory
 * and in preferences. Each check sends the locally known id-to-version map, and on reply stores
 * the whole response, merges returned versions into that map and persists it. Business replies
 * also set the hybrid hosts in the global config; package replies delete or download package
 * directories under the app files directory. The singleton must be created after YodaInitModule
 * has its configuration, since the constructor reads the application context from it.
 */
package com.kwai.yoda.hybrid;

import android.content.Context;
import android.support.annotation.RestrictTo;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.kwai.middleware.azeroth.Azeroth;
import com.kwai.middleware.azeroth.async.AsyncExecutor;
import com.kwai.middleware.azeroth.network.MiddlewareHttpClient;
import com.kwai.middleware.azeroth.util.ResponseCallback;
import com.kwai.middleware.azeroth.util.StringUtils;
import com.kwai.yoda.YodaInitModule;
import com.kwai.yoda.config.InitConfigResponse;
import com.kwai.yoda.util.ConstantsHolder;
import com.kwai.yoda.util.JsonUtils;
import com.kwai.yoda.util.YodaLogger;
import com.velbeno.download.DownloadManager;
import com.velbeno.download.DownloadCallback;
import com.velbeno.download.request.DownloadRequest;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
final class HybridManagerImpl extends HybridManager {

  /**
   * Both paths are posted with a null base URL over HTTPS on the "yoda" client, so the host comes
   * from that client's own setup.
   */
  private static final String BIZ_CHECK_UPDATE_PATH = "/rest/zt/appsupport/hybrid/biz/checkupdate";
  private static final String PACKAGE_CHECK_UPDATE_PATH = "/rest/zt/appsupport/hybrid/pkg/checkupdate";
  private static final String BIZ_VERSION_KEY = "key_biz_version";
  private static final String HYBRID_VERSION_KEY = "key_hybrid_version";
  private static final String BIZ_CONFIG_KEY = "key_biz_config";
  private static final String HYBRID_CONFIG_KEY = "key_hybrid_config";
  private static final String BIZ_LIST_KEY = "bizList";
  private static final String PACKAGE_LIST_KEY = "packageList";
  private final String TAG = "HybridManagerImpl";
  /**
   * A HashSet, so registering the same listener twice keeps one entry.
   */
  private Set<HybridListener> listeners = new HashSet<>();
  private Context mContext;
  /**
   * Business id to last known version; sent with each business check and overwritten per id by
   * replies, never pruned.
   */
  private Map<String, Integer> bizVersions;
  /**
   * Package id to last known version; only ids that pass isSafeHybridId are added from replies.
   */
  private Map<String, Integer> hybridVersions;

  /**
   * Versions load before configs; a config missing from preferences leaves the field null until a
   * check succeeds.
   */
  private HybridManagerImpl() {
    this.mContext = YodaInitModule.get().getConfig().getApplication().getApplicationContext();
    loadBizVersions();
    loadHybridVersions();
    this.bizConfig = (InitConfigResponse) PrefsStore.getSerializable(this.mContext, BIZ_CONFIG_KEY);
    this.hybridConfig = (HybridConfig) PrefsStore.getSerializable(this.mContext, HYBRID_CONFIG_KEY);
  }

  /**
   * Re-reads both configs from preferences, replacing any in-memory value.
   */
  private void reloadConfigs() {
    this.bizConfig = (InitConfigResponse) PrefsStore.getSerializable(this.mContext, BIZ_CONFIG_KEY);
    this.hybridConfig = (HybridConfig) PrefsStore.getSerializable(this.mContext, HYBRID_CONFIG_KEY);
  }

  /**
   * Volatile so the double-checked lock in obtainInstance never exposes a half-built instance.
   */
  private static volatile HybridManagerImpl instance = null;

  public static HybridManagerImpl obtainInstance() {
    if (instance == null) {
      synchronized (HybridManagerImpl.class) {
        if (instance == null) {
          instance = new HybridManagerImpl();
        }
      }
    }
    return instance;
  }

  /**
   * Reads preferences only while the map is null, so in-memory updates made by replies are not
   * replaced by a later call.
   */
  private void loadBizVersions() {
    if (this.bizVersions == null) {
      this.bizVersions = PrefsStore.getMap(this.mContext, BIZ_VERSION_KEY);
    }
  }

  private void loadHybridVersions() {
    if (this.hybridVersions == null) {
      this.hybridVersions = PrefsStore.getMap(this.mContext, HYBRID_VERSION_KEY);
    }
  }

  /**
   * Each id with a non-null version becomes an item with a URL-encoded id; the list is turned into
   * JSON and encoded again as the single "bizList" value. For example {a: 3} becomes the encoded
   * form of [{"bizId":"a","version":3}], and an empty map sends an encoded empty array.
   */
  private Map<String, String> buildBizListParams() {
    Map<String, String> hashMap = new HashMap<>();
    ArrayList arrayList = new ArrayList();
    loadBizVersions();
    for (String str : this.bizVersions.keySet()) {
      Integer num = this.bizVersions.get(str);
      if (num != null) {
        BizVersionItem bizVersionItem = new BizVersionItem();
        bizVersionItem.mBizId = StringUtils.encode(str);
        bizVersionItem.mVersion = num.intValue();
        arrayList.add(bizVersionItem);
      }
    }
    hashMap.put(BIZ_LIST_KEY, StringUtils.encode(JsonUtils.toJson(arrayList)));
    return hashMap;
  }

  /**
   * Same scheme as the business list, under "packageList" with items keyed "hyId" and "version".
   */
  private Map<String, String> buildPackageListParams() {
    Map<String, String> hashMap = new HashMap<>();
    ArrayList arrayList = new ArrayList();
    loadHybridVersions();
    for (String str : this.hybridVersions.keySet()) {
      Integer num = this.hybridVersions.get(str);
      if (num != null) {
        HybridVersionItem hybridVersionItem = new HybridVersionItem();
        hybridVersionItem.hybridId = StringUtils.encode(str);
        hybridVersionItem.mVersion = num.intValue();
        arrayList.add(hybridVersionItem);
      }
    }
    hashMap.put(PACKAGE_LIST_KEY, StringUtils.encode(JsonUtils.toJson(arrayList)));
    return hashMap;
  }

  @Override
  public final void addListener(HybridListener hybridListener) {
    this.listeners.add(hybridListener);
  }

  @Override
  public final void checkBizUpdate() {
    Azeroth.get();
    MiddlewareHttpClient logger = Azeroth.getHttpClientBuilder("yoda").setBaseUrl(null).setUseHttps(true).build();
    Map<String, String> map = buildBizListParams();
    // The form body is empty; all request data travels in the params map.
    RequestBody create = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), ConstantsHolder.EMPTY);
    final Class<InitConfigResponse> cls = InitConfigResponse.class;
    logger.post(BIZ_CHECK_UPDATE_PATH, map, create, cls, new ResponseCallback() {

      @Override
      public final void onSuccess(Object obj) {
        applyConfig((InitConfigResponse) obj);
      }

      @Override
      public final void onFailure(Throwable th) {
        th.getMessage();
        YodaLogger.logUpdate();
      }

      // The reply is stored in memory and preferences even when it is null, replacing the previous
      // config.
      private void applyConfig(InitConfigResponse initConfigResponse) {
        JsonUtils.toJson(initConfigResponse);
        YodaLogger.logUpdate();
        HybridManagerImpl.this.bizConfig = initConfigResponse;
        PrefsStore.putSerializable(HybridManagerImpl.this.mContext, HybridManagerImpl.BIZ_CONFIG_KEY, initConfigResponse);
        // Returned versions overwrite entries for the same id and leave other ids in place; the
        // map is saved only when the reply has a bizConfigs list.
        if (!(initConfigResponse == null || initConfigResponse.bizConfigs == null)) {
          for (InitConfigResponse.BizConfig bizConfig : initConfigResponse.bizConfigs) {
            if (bizConfig != null) {
              HybridManagerImpl.this.bizVersions.put(bizConfig.mBizId, bizConfig.mVersion);
            }
          }
          PrefsStore.putMap(HybridManagerImpl.this.mContext, HybridManagerImpl.BIZ_VERSION_KEY, HybridManagerImpl.this.bizVersions);
        }
        if (!(initConfigResponse == null || initConfigResponse.appConfig == null)) {
          // These hosts go into the shared global config, so they take effect for any later reader
          // of it.
          YodaInitModule.get().getConfig().hybridPrimaryHost = initConfigResponse.appConfig.primaryHost;
          YodaInitModule.get().getConfig().hybridBackupHost = initConfigResponse.appConfig.backupHost;
        }
        for (HybridListener listener : HybridManagerImpl.this.listeners) {
        }
      }
    });
  }

  @Override
  public final void checkHybridUpdate() {
    Azeroth.get();
    MiddlewareHttpClient logger = Azeroth.getHttpClientBuilder("yoda").setBaseUrl(null).setUseHttps(true).build();
    Map<String, String> map = buildPackageListParams();
    RequestBody create = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), ConstantsHolder.EMPTY);
    final Class<HybridConfig> cls = HybridConfig.class;
    logger.post(PACKAGE_CHECK_UPDATE_PATH, map, create, cls, new ResponseCallback() {

      @Override
      public final void onSuccess(Object obj) {
        applyConfig((HybridConfig) obj);
      }

      @Override
      public final void onFailure(Throwable th) {
        th.getMessage();
        YodaLogger.logUpdate();
      }

      // As with business replies, the whole reply is stored first, even when null or when result
      // is not 1.
      private void applyConfig(HybridConfig hybridConfig) {
        JsonUtils.toJson(hybridConfig);
        YodaLogger.logUpdate();
        HybridManagerImpl.this.hybridConfig = hybridConfig;
        PrefsStore.putSerializable(HybridManagerImpl.this.mContext, HybridManagerImpl.HYBRID_CONFIG_KEY, hybridConfig);
        // Packages are processed only when result is exactly 1 and the list exists; otherwise
        // versions stay unchanged.
        if (!(HybridManagerImpl.this.hybridConfig == null || HybridManagerImpl.this.hybridConfig.result != 1 || HybridManagerImpl.this.hybridConfig.hybridPackages == null)) {
          for (HybridConfig.HybridPackage hybridPackage : HybridManagerImpl.this.hybridConfig.hybridPackages) {
            // Ids failing the check are skipped entirely, so their version is not recorded and no
            // file work happens.
            if (hybridPackage != null && isSafeHybridId(hybridPackage.hybridId)) {
              HybridManagerImpl.this.hybridVersions.put(hybridPackage.hybridId, hybridPackage.mVersion);
              // Each package lives in a directory named by its id directly under the app files
              // directory.
              final String absolutePath = YodaInitModule.get().getConfig().getApplication().getFilesDir().getAbsolutePath() + File.separator + hybridPackage.hybridId;
              // An empty URL means the package is withdrawn: its local directory is removed.
              if (StringUtils.isEmpty(hybridPackage.packageUrl)) {
                HybridManagerImpl.this.deleteFileAsync(absolutePath);
              } else {
                // packageType 1 clears the old directory before a new download is started.
                if (hybridPackage.packageType == 1) {
                  HybridManagerImpl.this.deleteFileAsync(absolutePath);
                }
                // loadType 1 downloads on any network, loadType 2 with the restricted network
                // type; any other value records the version without downloading.
                if (hybridPackage.loadType == 1 || hybridPackage.loadType == 2) {
                  HybridManagerImpl.this.downloadPackage(hybridPackage.packageUrl, hybridPackage.loadType == 2, hybridPackage.checksum, absolutePath);
                }
              }
            }
          }
          PrefsStore.putMap(HybridManagerImpl.this.mContext, HybridManagerImpl.HYBRID_VERSION_KEY, HybridManagerImpl.this.hybridVersions);
        }
        for (HybridListener listener : HybridManagerImpl.this.listeners) {
        }
      }
    });
  }

  /**
   * Deletion runs on AsyncExecutor, so it is not finished when this method returns; a path that
   * does not exist is ignored.
   */
  private void deleteFileAsync(final String str) {
    AsyncExecutor.submit(new Runnable() {
      @Override
      public final void run() {
        File file = new File(str);
        if (file.exists()) {
          deleteRecursively(file);
        }
      }
    });
  }

  /**
   * Depth-first: children are removed before their parent, since a non-empty directory cannot be
   * deleted; a plain file has null children and is deleted directly. Failed deletes are ignored.
   */
  private static void deleteRecursively(File file) {
    File[] children = file.listFiles();
    if (children != null) {
      for (File child : children) {
        deleteRecursively(child);
      }
    }
    file.delete();
  }

  /**
   * Accepts only a non-empty id that contains no path separator and is not "." or "..", so the id
   * forms one directory name directly under the files directory.
   */
  private static boolean isSafeHybridId(String id) {
    return !TextUtils.isEmpty(id) && !id.contains(File.separator) && !id.equals(".") && !id.equals("..");
  }

  /**
   * str is the package URL, z asks for the restricted network type, str2 is the checksum and str3
   * the target directory handed to the unzip callback.
   */
  @Override
  public final void downloadPackage(@NonNull String str, boolean z, @NonNull String str2, @NonNull String str3) {
    File file = new File(str3);
    DownloadListener listener = new DownloadListener() {
      @Override
      public final void onStart() {
      }

      @Override
      public final void onError() {
          YodaLogger.logUpdate();
      }

      @Override
      public final void onFinish() {
          YodaLogger.logUpdate();
      }
    };
    if (!TextUtils.isEmpty(str)) {
      TextUtils.isEmpty(str2);
    }

      DownloadRequest request = new DownloadRequest(str);
      if (z) {
          // Set only for wifi-limited packages; otherwise the download request keeps its default
          // network types.
          request.allowedNetworkTypes = 2;
      }
      // The destination file name is the checksum followed by the extension of the URL's last
      // segment, taken from its last character with code 46; a segment without one adds nothing.
      String substring = str.substring(str.lastIndexOf(47) + 1);
      StringBuilder sb = new StringBuilder();
      sb.append(str2);
      sb.append(substring.lastIndexOf(46) >= 0 ? substring.substring(substring.lastIndexOf(46)) : ConstantsHolder.EMPTY);
      request.setDestinationFileName(sb.toString());
      // PackageUnzipCallback receives the logging listener and the target directory for the
      // finished download.
      DownloadManager.getInstance().start(request, new DownloadCallback[]{new PackageUnzipCallback(listener, file)});
  }

  /**
   * Serialized names match the keys of the "packageList" JSON built above.
   */
  final class HybridVersionItem implements Serializable {
    private static final long serialVersionUID = 8456175766202882744L;
    @SerializedName("hyId")
    String hybridId = ConstantsHolder.EMPTY;
    @SerializedName("version")
    int mVersion;
  }

  /**
   * Serialized names match the keys of the "bizList" JSON built above.
   */
  final class BizVersionItem implements Serializable {
    private static final long serialVersionUID = 8456175766202882744L;
    @SerializedName("bizId")
    String mBizId = ConstantsHolder.EMPTY;
    @SerializedName("version")
    int mVersion;
  }
}
