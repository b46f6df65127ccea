// Stand-in for the QQ open SDK (com.tencent.tauth / com.tencent.connect), a vendor jar that no
// registry serves; written from its callers. It plays the SDK and the QQ app together: QQ counts as
// installed, and a login is answered, as the app would once the user agreed, with a fresh access
// token that also becomes the valid session of that app id.
package com.tencent.connect.auth;

public class QQToken {
    public final String appId;
    public String openId;
    public long expiresAt;
    private String accessToken;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken, long expiresInSeconds) {
        this.accessToken = accessToken;
        this.expiresAt = accessToken == null ? 0 : System.currentTimeMillis() + expiresInSeconds * 1000;
    }
}
