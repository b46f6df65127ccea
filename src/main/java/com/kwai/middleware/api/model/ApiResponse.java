package com.kwai.middleware.api.model;

import com.kwai.middleware.azeroth.model.ApiResult;

/**
 * A middleware API answer with nothing beyond its result.
 */
public class ApiResponse extends ApiResult {
    private static final long serialVersionUID = 1L;
}
