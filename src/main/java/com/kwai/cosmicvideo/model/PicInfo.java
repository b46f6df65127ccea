/*
 * Holds the picture of a rich text scene: Gson reads its "url", "width" and "height" keys, and a
 * list of CDN addresses sits beside them.
 */
package com.kwai.cosmicvideo.model;

import com.velbeno.gifshow.model.CDNUrl;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** The picture of a rich text scene. */
public class PicInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    @SerializedName("url")
    public String mRichTextPictureUrl;
    @SerializedName("width")
    public int mRichTextPictureWidth;
    @SerializedName("height")
    public int mRichTextPictureHeight;
    /**
     * No key is named here, so Gson reads and writes this list under its field name.
     */
    public List<CDNUrl> mRichTextPictureUrls;
}
