/*
 * At attach time, installs three process-wide hooks: an EventLogger as the event-log sink, an
 * Environment delegate that answers storage-library queries, and a PreferenceDelegate for
 * PreferenceConfig. Each delegate reads the app context and static app values on every call. The
 * PreferenceDelegate maps helper names to the default preferences, cached after first use, and
 * converts values to and from JSON with the shared Gson. getAppDataDir resolves the app's private
 * data directory, which the shared-prefs lookup builds on.
 */
package com.kwai.dracarys.init.module;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.base.BaseAppContext;
import com.kwai.dracarys.json.JsonHelper;
import com.kwai.dracarys.preference.AppPreferences;
import com.kwai.dracarys.preference.PreferenceHelper;
import com.smile.annotation.runtime.preference.PreferenceConfig;
import com.smile.annotation.runtime.preference.PreferenceDelegate;
import com.velbeno.storage.Environment;
import com.velbeno.storage.EventLogRegistry;
import com.velbeno.utility.SystemUtil;
import com.velbeno.utility.SoLoader;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StorageInitModule extends InitModule {
  @Override
  public void onApplicationAttachBaseContext(Context base) {
    super.onApplicationAttachBaseContext(base);
    // The sink is set before the delegates, so storage code that logs during setup already has
    // somewhere to send events.
    EventLogRegistry.sink = new EventLogger();

    Environment.delegate =
            new Environment.Delegate() {
              @Override
              public void loadLibrary(String name) {
                // Native libraries load through SoLoader with the app's version code passed as a
                // string.
                SoLoader.load(name, KwaiApp.getAppContext(), String.valueOf(BaseAppContext.VERSION_CODE));
              }

              @Override
              public Context getContext() {
                return KwaiApp.getAppContext();
              }

              @Override
              public Gson getGson() {
                return JsonHelper.GSON;
              }

              @Override
              public File getSharedPrefsDir() {
                // Gives "<data dir>/shared_prefs"; if getAppDataDir returns null, File treats the
                // null parent as absent and the result is the relative path "shared_prefs".
                return new File(getAppDataDir(KwaiApp.getAppContext()), "shared_prefs");
              }

              @Override
              public String getProcessName() {
                return SystemUtil.getProcessName(KwaiApp.getAppContext());
              }

              @Override
              public String getAppName() {
                return BaseAppContext.APP_NAME;
              }

              @Override
              public SharedPreferences getSharedPreferences() {
                // A new AppPreferences object is returned on each call.
                return new AppPreferences();
              }

              @Override
              public String mapKey(String key) {
                // Keys pass through unchanged.
                return key;
              }
            };

    PreferenceConfig.delegate =
            new PreferenceDelegate() {
              // Loaded on first use, then shared by every later lookup.
              private SharedPreferences preferences;

              private SharedPreferences findPreferences(String name) {
                if (preferences == null) {
                  preferences = PreferenceHelper.getDefaultPreferences();
                }
                if (!"DefaultPreferenceHelper".equals(name) && !"CommonPreferenceHelper".equals(name)) {
                  return null;
                }
                return preferences;
              }

              @Override
              public String getUserId(String category) {
                // Only the "user" category with a signed-in user yields an id; any other category,
                // such as "global", gets "".
                if ("user".equals(category) && KwaiApp.currentUser != null) {
                  return KwaiApp.currentUser.userId;
                }
                return "";
              }

              @Override
              public <D> D deserialize(String data, Type type) {
                // Malformed or mismatched JSON gives null instead of an exception.
                try {
                  return JsonHelper.GSON.fromJson(data, type);
                } catch (Throwable e) {
                  return null;
                }
              }

              @Override
              public String serialize(Object object) {
                // A null object gives null, while a serialization failure gives "", so callers can
                // tell the two apart.
                if (object == null) {
                  return null;
                }
                try {
                  return JsonHelper.GSON.toJson(object);
                } catch (Throwable e) {
                  return "";
                }
              }

              @Override
              public Object getPreferences(String clazzName) {
                // The default preferences are loaded even when the name turns out to be rejected
                // below.
                if (preferences == null) {
                  preferences = PreferenceHelper.getDefaultPreferences();
                }
                // Only these two helper names map to the default preferences; for example
                // "CommonPreferenceHelper" gets them and any other name gets null.
                if (!"DefaultPreferenceHelper".equals(clazzName) && !"CommonPreferenceHelper".equals(clazzName)) {
                  return null;
                }
                return preferences;
              }
            };
  }
  /**
   * On API 24 and up, context.getDataDir() is used as-is. Otherwise, or if that returned null, the
   * path is built as "<data dir>/data/<package>", for example "/data/data/com.example", and
   * returned only if it exists, else null.
   */
  @SuppressLint("NewApi")
  @Nullable
  public static File getAppDataDir(@NonNull Context context) {
    File file = null;
    if (SystemUtil.isApiLevelAtLeast(24)) {
      file = context.getDataDir();
    }
    if (file == null) {
      file = new File(android.os.Environment.getDataDirectory().getPath() + "/data/" + context.getPackageName());
      return file.exists() ? file : null;
    }
    return file;
  }

  /**
   * Buffers each (category, event) pair it receives, in arrival order.
   */
  public static final class EventLogger implements EventLogRegistry.EventSink {
    private List<Pair<String, String>> pendingEvents;

    public EventLogger() {
      // Synchronized, so logEvent can be called from several threads without corrupting the list.
      pendingEvents = Collections.synchronizedList(new ArrayList<>());
    }

    @Override
    public void logEvent(String category, String event) {
      pendingEvents.add(new Pair<>(category, event));
    }

    private static void dump() {}
  }
}
