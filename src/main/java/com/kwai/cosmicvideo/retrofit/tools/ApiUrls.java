/*
 * Both addresses are built once, when the class loads, by WebTools.buildUrl with the COSMICVIDEO
 * type.
 */
package com.kwai.cosmicvideo.retrofit.tools;

/** Addresses of the program's web pages. */
public final class ApiUrls {
    public static final String FEEDBACK_URL = WebTools.buildUrl("feedback", WebTools.WebType.COSMICVIDEO);
    public static final String PROTOCOL_URL = WebTools.buildUrl("protocol", WebTools.WebType.COSMICVIDEO);

    private ApiUrls() {
    }
}
