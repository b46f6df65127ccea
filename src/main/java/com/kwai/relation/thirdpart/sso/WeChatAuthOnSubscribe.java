package com.kwai.relation.thirdpart.sso;

import android.content.Intent;

import com.kwai.dracarys.base.activity.ActivityStarter;
import com.kwai.relation.thirdpart.activity.WeChatSSOActivity;

import d.a.ad;
import d.a.ae;

final class WeChatAuthOnSubscribe implements ae {
    private final WeChatSsoProvider provider;

    @Override
    public final void a(ad e) {
        WeChatSsoProvider wsp = provider;

        // Each call launches its own WeChatSSOActivity, with a listener bound to this call's
        // emitter.
        Intent it = new Intent(wsp.context, WeChatSSOActivity.class);
        ActivityStarter.startForResult(wsp.context, it, new WeChatActivityResultListener(e));
    }

    WeChatAuthOnSubscribe(WeChatSsoProvider provider) {
        this.provider = provider;
    }
}
