/*
 * Scene model for video scenes, adding only the caption text read from videoText to BaseSceneView.
 */
package com.kwai.cosmicvideo.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideoSceneView extends BaseSceneView implements Serializable {

    private static final long serialVersionUID = -2981092838583276281L;
    @SerializedName("videoText")
    public String mVideoText;
}
