// Stand-in for the maker's video player SDK (com.kwai.video.player): the values a player reports
// with its play statistics.
package com.kwai.video.player;

public class ReportParams {
  public String photoId;
  public long clickTime;
  public String enterType;
  public String extraParams;
}
