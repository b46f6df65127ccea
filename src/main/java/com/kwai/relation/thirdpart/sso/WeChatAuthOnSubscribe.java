/*
 * Subscription logic for the WeChat sign-in Observable. Each subscribe opens WeChatSSOActivity
 * from the provider's context and passes a WeChatActivityResultListener bound to that subscriber's
 * emitter. Because of this, every subscriber starts a separate activity and receives only its own
 * result.
 */
package com.kwai.relation.thirdpart.sso;

import android.content.Intent;

import com.kwai.dracarys.base.activity.ActivityStarter;
import com.kwai.relation.thirdpart.activity.WeChatSSOActivity;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class WeChatAuthOnSubscribe implements ObservableOnSubscribe {
    private final WeChatSsoProvider provider;

    @Override
    public final void subscribe(ObservableEmitter e) {
        WeChatSsoProvider wsp = provider;

        Intent it = new Intent(wsp.context, WeChatSSOActivity.class);
        ActivityStarter.startForResult(wsp.context, it, new WeChatActivityResultListener(e));
    }

    WeChatAuthOnSubscribe(WeChatSsoProvider provider) {
        this.provider = provider;
    }
}
