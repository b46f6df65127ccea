/*
 * Matches WeChat SDK responses to the requests that started them, using one static map from
 * transaction key to pending request. A caller registers a key and a callback first. When onResp
 * later gets a response whose transaction equals that key, it removes the entry and delivers an
 * AuthResult built from the error code. unregister drops an entry without calling back.
 */
package com.kwai.relation.thirdpart.config;

import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.HashMap;
import java.util.Map;

/**
 * 微信异步结果查询
 */
public final class WeChatCallbackRegistry {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Shared by all callers. An entry is removed on its first matching response, so each
     * registered callback runs at most once.
     */
    private static final Map<String, PendingRequest> pendingRequests = new HashMap<>();

    public static boolean hasPending() {
        return !pendingRequests.isEmpty();
    }

    public static void register(String key, int type,
            String tag, String state, ResultCallback callback) {
        // Registering a key that already exists replaces the earlier request, and that earlier
        // callback is then never called.
        pendingRequests.put(key, new PendingRequest(type, tag, callback, state));
    }

    public synchronized static void unregister(String key) {
        pendingRequests.remove(key);
    }

    public synchronized static void onResp(BaseResp resp) {
        String transaction = resp.transaction;
        if (transaction == null) {
            return;
        }

        PendingRequest request = pendingRequests.remove(transaction);
        if (request == null) {
            return;
        }

        ResultCallback callback = request.callback;
        // The entry is already out of the map, so a repeated response with the same transaction
        // finds nothing and returns early.
        request.callback = null;

        AuthResult result = new AuthResult();
        result.success = resp.errCode == BaseResp.ErrCode.ERR_OK;
        // Any code other than ERR_OK and ERR_USER_CANCEL leaves both flags false, so callers read
        // mErrorCode.
        result.cancelled = resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL;
        result.mErrorCode = resp.errCode;
        result.mErrorMessage = resp.errStr;
        result.response = resp;

        callback.onResult(result);
    }

    public static final class PendingRequest {
        int type;
        String mTag;
        ResultCallback callback;
        String state;

        public PendingRequest(int type, String tag, ResultCallback callback, String state) {
            this.type = type;
            this.mTag = tag;
            this.callback = callback;
            this.state = state;
        }
    }

    public interface ResultCallback {
        void onResult(AuthResult result);
    }

    public static final class AuthResult {
        public boolean success;
        public boolean cancelled;
        public Object response;

        public int mErrorCode;
        public String mErrorMessage;
    }
}
