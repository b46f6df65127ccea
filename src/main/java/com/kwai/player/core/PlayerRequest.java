/*
 * Builds a VOD player request and fills report params alongside it. The trigger goes both to the
 * builder's enter type and to the report, while the click time and page name go only to the
 * report.
 */
package com.kwai.player.core;

import android.content.Context;

import com.kwai.video.player.ReportParams;
import com.kwai.video.player.VodPlayerBuilder;

import java.util.List;

/**
 * A request to play URLs: a VodPlayerBuilder that takes the trigger and the page of the play.
 */
public class PlayerRequest extends VodPlayerBuilder {
  public enum TriggerType {
    CLICK, SLIDE
  }

  private final ReportParams reportParams = new ReportParams();

  public PlayerRequest(Context context) {
    super(context);
    params(reportParams);
  }

  public PlayerRequest setTriggerType(TriggerType triggerType) {
    // Maps the trigger by constant name, so SLIDE selects EnterType.SLIDE. The report keeps the
    // lowercase name, "slide".
    enterType(EnterType.valueOf(triggerType.name()));
    reportParams.enterType = triggerType.name().toLowerCase();
    return this;
  }

  public PlayerRequest setUrls(List<String> urls) {
    urls(urls);
    return this;
  }

  public PlayerRequest setExtraInfo(PlayExtraInfo extraInfo) {
    reportParams.clickTime = extraInfo.timestamp;
    reportParams.extraParams = extraInfo.pageName;
    return this;
  }

  /**
   * Returns this same request, so the player config carries every setting made through the setters
   * above.
   */
  public VodPlayerBuilder getPlayerConfig() {
    return this;
  }
}
