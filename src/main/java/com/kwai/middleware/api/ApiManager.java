/*
 * Keeps a manager per business id through a BizDispatcher. forBiz asks the dispatcher, whose
 * create builds a manager holding a new ApiClient for that id.
 */
package com.kwai.middleware.api;

import com.kwai.middleware.bizbase.BizDispatcher;

/**
 * The middleware API of one business (e.g. "video").
 */
public final class ApiManager {
    private static final BizDispatcher<ApiManager> INSTANCES = new BizDispatcher<ApiManager>() {
        @Override
        public ApiManager create(String bizId) {
            return new ApiManager(bizId);
        }
    };

    private final ApiClient client;

    private ApiManager(String bizId) {
        client = new ApiClient(bizId);
    }

    public static ApiManager forBiz(String bizId) {
        return INSTANCES.get(bizId);
    }

    public ApiClient getClient() {
        return client;
    }
}
