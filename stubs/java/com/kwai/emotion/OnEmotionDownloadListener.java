// Stand-in for the maker's emotion (emoji) SDK (com.kwai.emotion).
package com.kwai.emotion;

import com.kwai.emotion.data.EmotionPackage;

public interface OnEmotionDownloadListener {
  void onComplete(EmotionPackage emotionPackage);

  void onError(EmotionPackage emotionPackage, Throwable throwable);
}
