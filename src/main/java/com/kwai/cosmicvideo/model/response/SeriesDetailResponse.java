/*
 * Response wrapping one SeriesFeed, read from the series key, for a single series' details.
 */
package com.kwai.cosmicvideo.model.response;

import com.google.gson.annotations.SerializedName;
import com.kwai.cosmicvideo.model.SeriesFeed;

import java.io.Serializable;

public class SeriesDetailResponse implements Serializable {

    private static final long serialVersionUID = -9206235804179755223L;

    @SerializedName("series")
    public SeriesFeed mSeriesFeed;
}
