/*
 * Numeric result codes placed in bridge replies: 1 for success, and 1250xx values for the kinds of
 * failure that handlers report.
 */
package com.kwai.yoda.constant;

public interface ErrorCode {
    // success code
    int SUCCESS = 1;

    // error code
    int ERROR_PARSE = 125001;
    int ERROR_INTERNAL = 125002;
    int ERROR_LAUNCH = 125003;
    int ERROR_SECURITY = 125004;
    int ERROR_INVALID_PARAM = 125007;
    int ERROR_NOT_READY = 125008;
    int ERROR_PERMISSION = 125013;
}
