/*
 * Holds one scene video's fields as Gson reads them. ImageRequestTools.buildPhotoRequests scales
 * the height by mHeight/mWidth, so a 720 by 1280 video at width 480 asks for 480 by 853.
 */
package com.kwai.cosmicvideo.model;

import com.velbeno.gifshow.model.CDNUrl;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** The video of a scene: its id, size, duration, play and cover addresses. */
public class CosmicVideoPhoto implements Serializable {
    private static final long serialVersionUID = 1L;
    @SerializedName("eVideoId")
    public String mEVideoId;
    @SerializedName("width")
    public int mWidth;
    @SerializedName("height")
    public int mHeight;
    @SerializedName("duration")
    public long mDuration;
    @SerializedName("videoUrl")
    public String mVideoUrl;
    @SerializedName("coverUrl")
    public String mCoverUrl;
    /**
     * Has no serialized name; BaseSceneView.updateCdn builds it from mCoverUrl on each CDN host.
     */
    public List<CDNUrl> mCoverUrls;
}
