/*
 * Gson fills it from the page's JSON. Each of the three buttons is optional and carries its text,
 * a colour type and the actions to run when tapped.
 */
package com.kwai.cosmicvideo.webview.jsmodel.ui;

import com.google.gson.annotations.SerializedName;
import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.model.Action;

import java.io.Serializable;
import java.util.List;

/** A dialog the page asks for: title, text and up to three buttons with their actions. */
public final class JsDialogParams implements Serializable {
    public enum ColorType {
        @SerializedName("positive") POSITIVE(R.drawable.dialog_positive_button_background),
        @SerializedName("neutral") NEUTRAL(R.drawable.dialog_neutral_button_background);

        /**
         * A drawable resource id, used as the button's background.
         */
        public final int mBackground;

        ColorType(int background) {
            mBackground = background;
        }
    }

    public static final class Button implements Serializable {
        @SerializedName("text")
        public String mText;
        @SerializedName("colorType")
        public ColorType mColorType;
        @SerializedName("actions")
        public List<Action> mActions;
    }

    @SerializedName("title")
    public String mTitle;
    @SerializedName("content")
    public String mContent;
    @SerializedName("positiveButton")
    public Button mPositiveButton;
    @SerializedName("neutralButton")
    public Button mNeutralButton;
    @SerializedName("negativeButton")
    public Button mNegativeButton;
}
