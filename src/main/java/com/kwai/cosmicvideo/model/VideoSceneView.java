package com.kwai.cosmicvideo.model;

import com.google.gson.a.c;

import java.io.Serializable;

/**
 * Adds only the video text to the base scene fields.
 */
public class VideoSceneView extends BaseSceneView implements Serializable {

    private static final long serialVersionUID = -2981092838583276281L;
    @c(a = "videoText")
    public String mVideoText;
}
