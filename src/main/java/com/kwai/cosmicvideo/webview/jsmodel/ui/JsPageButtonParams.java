package com.kwai.cosmicvideo.webview.jsmodel.ui;

import com.google.gson.annotations.SerializedName;
import com.kwai.cosmicvideo.R;

import java.io.Serializable;

/** A title bar button the page sets: shown or not, an icon or a text, and the function a tap calls. */
public final class JsPageButtonParams implements Serializable {
    public enum Icon {
        @SerializedName("back") BACK(R.drawable.nav_btn_back_black),
        @SerializedName("close") CLOSE(R.drawable.nav_btn_close_black);

        public final int mIconId;

        Icon(int iconId) {
            mIconId = iconId;
        }
    }

    @SerializedName("show")
    public Boolean mShow;
    @SerializedName("icon")
    public Icon mIcon;
    @SerializedName("text")
    public String mText;
    @SerializedName("onClick")
    public String mOnClick;
}
