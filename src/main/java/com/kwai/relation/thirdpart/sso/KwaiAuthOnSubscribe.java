/*
 * Subscription logic for the Kwai sign-in Observable. Each subscribe opens KwaiSSOActivity from
 * the provider's context and passes a KwaiActivityResultListener bound to that subscriber's
 * emitter. As a result, every subscriber starts its own activity and receives its own result.
 */
package com.kwai.relation.thirdpart.sso;

import android.content.Intent;

import com.kwai.dracarys.base.activity.ActivityStarter;
import com.kwai.relation.thirdpart.activity.KwaiSSOActivity;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class KwaiAuthOnSubscribe implements ObservableOnSubscribe {
    private final KwaiSsoProvider provider;

    @Override
    public final void subscribe(ObservableEmitter e) {
        KwaiSsoProvider ksp = provider;

        Intent it = new Intent(ksp.context, KwaiSSOActivity.class);
        ActivityStarter.startForResult(ksp.context, it, new KwaiActivityResultListener(e));
    }

    KwaiAuthOnSubscribe(KwaiSsoProvider provider) {
        this.provider = provider;
    }
}
