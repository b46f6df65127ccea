/*
 * Sets up the Realm default configuration, but only in the app's main process. The configuration
 * is built once and kept in the static DatabaseConfig.configuration.
 */
package com.kwai.cosmicvideo.init.module;

import android.text.TextUtils;

import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.db.DatabaseConfig;
import com.kwai.cosmicvideo.init.InitThreadPools;
import com.velbeno.utility.SystemUtil;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class DataBaseInitModule extends InitThreadPools {
  @Override public final void init(CosmicVideoApp context) {
    String processName = SystemUtil.getProcessName(context);
    // A null or empty process name counts as a non-main process, so secondary processes skip the
    // database setup entirely.
    boolean isMainProcess = !TextUtils.isEmpty(processName) && processName.equals(context.getPackageName());
    if (isMainProcess) {
      DatabaseConfig databaseConfig = DatabaseConfig.Holder.getInstance();
      // Building only when configuration is null keeps a repeated init from creating a second
      // configuration. Realm.init must run before the builder is used.
      if (DatabaseConfig.configuration == null && context != null) {
        Realm.init(context);
        // deleteRealmIfMigrationNeeded means a schema change wipes the stored data instead of
        // migrating it.
        DatabaseConfig.configuration = new RealmConfiguration.Builder().name("cosmicVideo.realm").deleteRealmIfMigrationNeeded()
                .modules(Realm.getDefaultModule()).encryptionKey(databaseConfig.encryptionKey).build();
      }
      if (DatabaseConfig.configuration != null) {
        Realm.setDefaultConfiguration(DatabaseConfig.configuration);
      }
    }
  }
}
