// Stand-in for the maker's emotion (emoji) SDK (com.kwai.emotion). The emoji package server is not
// rebuilt: the package list it fetches is the packages already saved, each one a folder of the
// save dir holding one image file per emoji; "downloading" hands each to the listener.
package com.kwai.emotion;

import android.os.Handler;
import android.os.Looper;

import com.kwai.emotion.core.EmojiManager;
import com.kwai.emotion.data.EmotionPackage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class EmotionManager {
  private static final EmotionManager INSTANCE = new EmotionManager();
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final List<EmotionPackage> packages = new ArrayList<>();
  private EmotionConfig config;
  private EmotionInitConfig initConfig;
  private boolean available;

  public static EmotionManager getInstance() {
    return INSTANCE;
  }

  public void init(EmotionConfig config, EmotionInitConfig initConfig) {
    this.config = config;
    this.initConfig = initConfig;
  }

  public void fetchEmotionInfo(KwaiCallback callback) {
    packages.clear();
    File[] dirs = config == null || config.saveDir == null ? null : new File(config.saveDir).listFiles(File::isDirectory);
    if (dirs != null) {
      for (File dir : dirs) {
        EmotionPackage emotionPackage = new EmotionPackage();
        emotionPackage.mId = dir.getName();
        emotionPackage.mName = dir.getName();
        emotionPackage.mType = 1;
        String[] names = dir.list();
        for (String name : names == null ? new String[0] : names) {
          emotionPackage.mEmotions.add(name.replaceFirst("\\.[^.]*$", ""));
        }
        packages.add(emotionPackage);
      }
    }
    available = true;
    handler.post(callback::onSuccess);
  }

  public boolean isAvailable() {
    return available;
  }

  public void downEmojiPackage() {
    for (EmotionPackage emotionPackage : packages) {
      EmojiManager.getInstance().add(emotionPackage);
      if (initConfig != null) {
        handler.post(() -> initConfig.getDownloadListener().onComplete(emotionPackage));
      }
    }
  }
}
