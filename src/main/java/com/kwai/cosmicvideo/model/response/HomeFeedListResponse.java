/*
 * Series list response that adds a separate hot-feed list, read from hotFeedList, to the inherited
 * llsid and feedList.
 */
package com.kwai.cosmicvideo.model.response;

import com.google.gson.annotations.SerializedName;
import com.kwai.cosmicvideo.model.SeriesFeed;

import java.util.List;

public class HomeFeedListResponse extends SeriesListResponse {

    private static final long serialVersionUID = 303198955675982095L;

    @SerializedName("hotFeedList")
    public List<SeriesFeed> mHotSeriesFeeds;
}
