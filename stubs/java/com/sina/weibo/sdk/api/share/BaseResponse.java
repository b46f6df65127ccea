// Stand-in for the Sina Weibo share SDK (com.sina.weibo.sdk, the old IWeiboShareAPI; no registry
// serves it), written from WeiboShareProxyActivity, its one caller. The Weibo app's answer to a share: errCode 0 is done.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    public int errCode;
    public String errMsg;
    public String transaction;
}
