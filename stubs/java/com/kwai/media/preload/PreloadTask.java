// Stand-in for the maker's media preload SDK (com.kwai.media.preload): why a video is preloaded.
package com.kwai.media.preload;

public final class PreloadTask {
  private PreloadTask() {}

  public enum Trigger {
    CLICK, SLIDE
  }
}
