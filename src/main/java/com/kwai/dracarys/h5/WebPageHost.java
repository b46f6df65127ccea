/*
 * Lets a caller get a page's URL and its BaseWebViewClient.
 */
package com.kwai.dracarys.h5;

import com.kwai.dracarys.h5.webclient.BaseWebViewClient;

public interface WebPageHost {

    String getUrl();

    BaseWebViewClient getWebViewClient();
}
