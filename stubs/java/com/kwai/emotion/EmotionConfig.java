// Stand-in for the maker's emotion (emoji) SDK (com.kwai.emotion): where packages are saved.
package com.kwai.emotion;

public final class EmotionConfig {
  public final String saveDir;

  private EmotionConfig(String saveDir) {
    this.saveDir = saveDir;
  }

  public static Builder create() {
    return new Builder();
  }

  public static final class Builder {
    private String saveDir;

    public Builder setSaveDir(String saveDir) {
      this.saveDir = saveDir;
      return this;
    }

    public EmotionConfig build() {
      return new EmotionConfig(saveDir);
    }
  }
}
