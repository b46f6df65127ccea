// Stand-in for the maker's emotion (emoji) SDK (com.kwai.emotion).
package com.kwai.emotion;

public interface EmotionInitConfig {
  OnEmotionDownloadListener getDownloadListener();
}
