/*
 * Sets up the emotion library at application start and triggers emoji package downloads.
 * onApplicationCreate builds a config whose save directory is an "emotion" folder from
 * StorageManager, registers a download listener that only logs, and then fetches emotion info. A
 * successful fetch downloads the emoji package if an activity is current. onHomeActivityCreate
 * downloads it again whenever the manager reports itself available.
 */
package com.kwai.dracarys.init.module;

import android.annotation.SuppressLint;
import android.app.Application;
import android.support.annotation.NonNull;

import com.kwai.dracarys.HomeActivity;
import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.manager.storage.StorageManager;
import com.kwai.emotion.EmotionConfig;
import com.kwai.emotion.EmotionInitConfig;
import com.kwai.emotion.EmotionManager;
import com.kwai.emotion.KwaiCallback;
import com.kwai.emotion.OnEmotionDownloadListener;
import com.kwai.emotion.core.EmojiManager;
import com.kwai.emotion.data.EmotionPackage;
import com.kwai.logger.Logger;
import com.velbeno.utility.singleton.SingletonFactory;

public final class EmotionInitModule extends InitModule {

  @Override
  public final void onApplicationCreate(Application application) {
    // Setup continues only when shouldSkipInit() returns true. Otherwise no config, listener or
    // fetch is installed.
    if (!shouldSkipInit()) {
      return;
    }
    EmotionConfig.Builder builder = EmotionConfig.create();
    StorageManager storageManager = SingletonFactory.get(StorageManager.class);
    // ensureInit runs before mPrimaryDir and mSecondaryDir are read, and resolveDir picks the
    // "emotion" folder from them.
    storageManager.ensureInit();
    final EmotionConfig config = builder.setSaveDir(
        StorageManager.resolveDir(storageManager.mPrimaryDir, storageManager.mSecondaryDir,
            "emotion").getPath()).build();
    EmotionManager.getInstance().init(config, new EmotionInitConfig() {
      @NonNull
      @Override
      public final OnEmotionDownloadListener getDownloadListener() {
        return new OnEmotionDownloadListener() {
          @Override
          public final void onComplete(@NonNull EmotionPackage ep) {
            Logger.d("EmotionManager", "on complete:" + ep.mId + ":" + ep.mName);
            // Packages of type 1 also log the emoji cache count and the size of the global emoji
            // list.
            if (ep.mType == 1) {
              Logger.d("EmotionManager", "cache count:"
                  + EmojiManager.getInstance().getCachedCount());
              Logger.d("EmotionManager", "global count:"
                  + EmojiManager.getInstance().getEmojis().mEmotions.size());
            }
          }

          @Override
          public final void onError(EmotionPackage ep, Throwable throwable) {
            // ep may be null here, so both the id and the name fall back to "null" in the message.
            Logger.d("EmotionManager","on error:" + ((ep == null) ? "null" : ep.mId) + ":"
                + ((ep == null) ? "null" : ep.mName));
          }
        };
      }
    });
    EmotionManager.getInstance().fetchEmotionInfo(new KwaiCallback() {
      @Override
      public final void onSuccess() {
        Logger.d("EmotionManager", "fetch finish");
        // The download needs a current activity. With none, the onHomeActivityCreate path can
        // still start it.
        if (KwaiApp.getCurrentActivity() != null) {
          KwaiApp.getCurrentActivity();
          EmotionInitModule.downloadEmojiPackage();
        }
      }

      @Override
      public final void onError(Throwable throwable) {
        Logger.e("EmotionManager", throwable.getMessage());
      }
    });
  }

  @Override
  public final void onHomeActivityCreate(HomeActivity homeActivity) {
    super.onHomeActivityCreate(homeActivity);
    if (EmotionManager.getInstance().isAvailable()) {
      downloadEmojiPackage();
    }
  }

  @SuppressLint({"MissingPermission", "CheckResult", "RxJavaEmptyErrorConsumer"})
  private static void downloadEmojiPackage() {
    EmotionManager.getInstance().downEmojiPackage();
  }

}
