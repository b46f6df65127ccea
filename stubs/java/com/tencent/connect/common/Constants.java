// Stand-in for the QQ open SDK (com.tencent.tauth / com.tencent.connect), a vendor jar that no
// registry serves; written from its callers. It plays the SDK and the QQ app together: QQ counts as
// installed, and a login is answered, as the app would once the user agreed, with a fresh access
// token that also becomes the valid session of that app id.
package com.tencent.connect.common;

public final class Constants {
    public static final String PARAM_ACCESS_TOKEN = "access_token";
    public static final String PARAM_OPEN_ID = "openid";
    public static final String PARAM_EXPIRES_IN = "expires_in";

    private Constants() {
    }
}
