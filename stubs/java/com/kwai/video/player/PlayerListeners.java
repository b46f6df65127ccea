// Stand-in for the maker's video player SDK (com.kwai.video.player): VodPlayer's listeners.
package com.kwai.video.player;

public final class PlayerListeners {
  private PlayerListeners() {}

  public interface PreparedListener {
    void onPrepared();
  }

  public interface InfoListener {
    void onInfo(int what, int extra);
  }

  public interface ErrorListener {
    void onError(int what, int extra);
  }

  public interface SizeListener {
    void onVideoSizeChanged(int width, int height, int sarNum, int sarDen);
  }
}
