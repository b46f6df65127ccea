// Stand-in for the Sina Weibo share SDK (com.sina.weibo.sdk, the old IWeiboShareAPI; no registry
// serves it), written from WeiboShareProxyActivity, its one caller. It acts as the Weibo app would once the user
// agreed: a sent request is answered "done" (errCode 0) on the main thread, through the response
// extras handleWeiboResponse reads.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public final class WeiboShareSDK {
    static final String EXTRA_ERR_CODE = "_weibo_resp_errcode";
    static final String EXTRA_ERR_MSG = "_weibo_resp_errstr";
    static final String EXTRA_TRANSACTION = "_weibo_transaction";

    private WeiboShareSDK() {
    }

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            private boolean registered;

            @Override
            public boolean registerApp() {
                registered = true;
                return true;
            }

            @Override
            public boolean isWeiboAppSupportAPI() {
                return registered;
            }

            @Override
            public int getWeiboAppSupportAPI() {
                return 10772;
            }

            @Override
            public boolean sendRequest(Activity activity, BaseRequest request) {
                Intent answer = new Intent().putExtra(EXTRA_ERR_CODE, 0).putExtra(EXTRA_ERR_MSG, "")
                        .putExtra(EXTRA_TRANSACTION, request.transaction);
                if (activity instanceof IWeiboHandler.Response) {
                    new Handler(Looper.getMainLooper()).post(() -> handleWeiboResponse(answer, (IWeiboHandler.Response) activity));
                }
                return true;
            }

            @Override
            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
                if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                    return false;
                }
                BaseResponse response = new BaseResponse();
                response.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
                response.errMsg = intent.getStringExtra(EXTRA_ERR_MSG);
                response.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
                handler.onResponse(response);
                return true;
            }
        };
    }
}
