/*
 * Paged series response pairing a feed list with the llsid number sent alongside it.
 * HomeFeedListResponse extends it.
 */
package com.kwai.cosmicvideo.model.response;

import com.google.gson.annotations.SerializedName;
import com.kwai.cosmicvideo.model.SeriesFeed;

import java.io.Serializable;
import java.util.List;

public class SeriesListResponse implements Serializable {
    private static final long serialVersionUID = 4072326538250934534L;

    @SerializedName("llsid")
    public long mLlsid;

    @SerializedName("feedList")
    public List<SeriesFeed> mSeriesFeeds;
}
