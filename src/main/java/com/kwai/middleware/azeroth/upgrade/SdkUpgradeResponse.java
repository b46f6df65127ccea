/*
 * Gson model of the upgrade check answer; upgradeInfoList stays null when the answer lacks that
 * field.
 */
package com.kwai.middleware.azeroth.upgrade;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SdkUpgradeResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("upgradeInfoList")
    public List<SdkUpgradeInfo> upgradeInfoList;
}
