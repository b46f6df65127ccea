/*
 * Picks a provider by exact, case-sensitive target name. Unknown names get a NoopSsoProvider, and
 * a null target throws NullPointerException from the string switch.
 */
package com.kwai.relation.thirdpart.sso;

import android.content.Context;

public final class SsoProviderFactory {
    public static SsoProvider create(Context context, String target) {
        switch (target) {
            case "KUAI_SHOU":
                return new KwaiSsoProvider(context);

            case "WECHAT":
                return new WeChatSsoProvider(context);

            case "QQ":
                return new QqSsoProvider(context);

            default:
                return new NoopSsoProvider(context);
        }
    }
}
