package com.kwai.middleware.azeroth.network;

import java.util.List;

/**
 * What an SDK's API layer asks of its environment: the hosts to call and the params to send.
 */
public interface ApiCallbacks {
    List getHosts();

    boolean isReleaseMode();

    boolean isEnabled();

    void onInit();

    ApiParams createApiParams();
}
