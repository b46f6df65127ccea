package com.kwai.cosmicvideo.model;

import java.io.Serializable;

/** One address of a resource on one CDN host. */
public class CDNUrl implements Serializable {
    private static final long serialVersionUID = 1L;
    public final String mCdn;
    public final String mUrl;

    public CDNUrl(String cdn, String url) {
        mCdn = cdn;
        mUrl = url;
    }
}
