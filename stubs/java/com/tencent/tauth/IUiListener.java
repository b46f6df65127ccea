// Stand-in for the QQ open SDK (com.tencent.tauth / com.tencent.connect), a vendor jar that no
// registry serves; written from its callers. It plays the SDK and the QQ app together: QQ counts as
// installed, and a login is answered, as the app would once the user agreed, with a fresh access
// token that also becomes the valid session of that app id.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
