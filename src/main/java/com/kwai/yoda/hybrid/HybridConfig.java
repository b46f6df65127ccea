/*
 * Gson model of the package check-update reply, also kept in preferences as a Serializable.
 * HybridManagerImpl reads hybridPackages only when result is 1; per package, an empty packageUrl
 * or packageType 1 deletes the directory named by hybridId, and loadType 1 or 2 starts a download,
 * with 2 restricted by network type.
 */
package com.kwai.yoda.hybrid;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HybridConfig implements Serializable {

  private static final long serialVersionUID = -4876422941386252973L;
  @SerializedName("result")
  public int result;
  @SerializedName("hybridPackages")
  public List<HybridPackage> hybridPackages;

  public final class HybridPackage implements Serializable {
    private static final long serialVersionUID = 2345100444324362548L;
    @SerializedName("hyId")
    public String hybridId;
    @SerializedName("version")
    public int mVersion;
    @SerializedName("checksum")
    public String checksum;
    @SerializedName("packageUrl")
    public String packageUrl;
    @SerializedName("loadType")
    public int loadType;
    @SerializedName("packageType")
    public int packageType;

    private HybridPackage() {
    }
  }
}
