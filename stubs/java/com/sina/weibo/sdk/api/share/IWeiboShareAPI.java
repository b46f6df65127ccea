// Stand-in for the Sina Weibo share SDK (com.sina.weibo.sdk, the old IWeiboShareAPI; no registry
// serves it), written from WeiboShareProxyActivity, its one caller.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

public interface IWeiboShareAPI {
    boolean registerApp();

    boolean isWeiboAppSupportAPI();

    int getWeiboAppSupportAPI();

    boolean sendRequest(Activity activity, BaseRequest request);

    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}
