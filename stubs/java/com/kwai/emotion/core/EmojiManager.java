// Stand-in for the maker's emotion (emoji) SDK (com.kwai.emotion): the emojis of the packages got.
package com.kwai.emotion.core;

import com.kwai.emotion.data.EmotionPackage;

public final class EmojiManager {
  private static final EmojiManager INSTANCE = new EmojiManager();
  private final EmotionPackage emojis = new EmotionPackage();

  public static EmojiManager getInstance() {
    return INSTANCE;
  }

  public synchronized void add(EmotionPackage emotionPackage) {
    for (String name : emotionPackage.mEmotions) {
      if (!emojis.mEmotions.contains(name)) {
        emojis.mEmotions.add(name);
      }
    }
  }

  public synchronized int getCachedCount() {
    return emojis.mEmotions.size();
  }

  public EmotionPackage getEmojis() {
    return emojis;
  }
}
