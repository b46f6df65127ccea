/*
 * Gson-mapped, serializable share layout: oneRowConfig maps to a flat item list and twoRowConfig
 * to nested lists, each item holding a component name.
 */
package com.kwai.dracarys.share;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class ShareConfig
    implements Serializable
{
    public static final class ShareConfigItem
        implements Serializable
    {

        private static final long serialVersionUID = -2315687760578021218L;
        // 需要显示的分享的组件
        @SerializedName("name")
        public String mName;

    }

    private static final long serialVersionUID = 6308073970637809202L;
    @SerializedName("oneRowConfig")
    public List<ShareConfigItem> oneRowItems;
    /**
     * The outer list holds rows, and each inner list holds one row's items.
     */
    @SerializedName("twoRowConfig")
    public List<List<ShareConfigItem>> twoRowItems;

    public ShareConfig()
    {
    }
}
