/*
 * A Serializable model that pairs a share id and a batch share id with a list of per-platform
 * share data, with JSON keys fixed through @SerializedName for Gson.
 */
package com.kwai.dracarys.share.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.kwai.dracarys.share.SharePlatformData;

import java.io.Serializable;
import java.util.List;

public final class ShareBatch implements Serializable {
  /**
   * The fixed serialVersionUID keeps serialized instances readable for as long as it stays
   * unchanged.
   */
  private static final long serialVersionUID = 3969108369399494671L;

  @SerializedName("shareId")
  public String shareId;

  @SerializedName("batchShareId")
  public String batchShareId;

  @SerializedName("sharePlatformDataList")
  public List<SharePlatformData> sharePlatformDataList;

  /**
   * Creates a new Gson on each call; the output keys come from the SerializedName annotations.
   */
  private String toJson() {
    Gson gson = new Gson();
    return gson.toJson(this);
  }
}
