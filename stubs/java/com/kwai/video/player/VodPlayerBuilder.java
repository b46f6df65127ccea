// Stand-in for the maker's video player SDK (com.kwai.video.player): builds a VodPlayer for a list
// of URLs (the first one plays).
package com.kwai.video.player;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class VodPlayerBuilder {
  public enum EnterType {
    CLICK, SLIDE
  }

  final Context context;
  final List<String> urls = new ArrayList<>();
  ReportParams params = new ReportParams();
  EnterType enterType = EnterType.CLICK;
  long seekAtStartMs;

  public VodPlayerBuilder(Context context) {
    this.context = context;
  }

  public VodPlayerBuilder urls(List<String> urls) {
    this.urls.clear();
    if (urls != null) {
      this.urls.addAll(urls);
    }
    return this;
  }

  public VodPlayerBuilder params(ReportParams params) {
    this.params = params;
    return this;
  }

  public VodPlayerBuilder enterType(EnterType enterType) {
    this.enterType = enterType;
    return this;
  }

  public VodPlayerBuilder seekAtStart(long positionMs) {
    seekAtStartMs = positionMs;
    return this;
  }

  public VodPlayer build() {
    return new VodPlayer(this);
  }
}
