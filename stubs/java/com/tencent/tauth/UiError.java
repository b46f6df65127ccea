// Stand-in for the QQ open SDK (com.tencent.tauth / com.tencent.connect), a vendor jar that no
// registry serves; written from its callers. It plays the SDK and the QQ app together: QQ counts as
// installed, and a login is answered, as the app would once the user agreed, with a fresh access
// token that also becomes the valid session of that app id.
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
