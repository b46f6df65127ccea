/*
 * Declares a URL-mapping call and a refresh hook for the bridge singleton.
 */
package com.kwai.dracarys.h5.d;

public interface JsBridge {
    String getJsUrl(String url);
    void refresh();
}
