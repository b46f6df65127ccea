/*
 * Emits one boolean for a Kwai login attempt. After initialising the SDK it checks that the app is
 * installed and supports the API, then sends an authorization request and emits what sendRequest
 * returns. Either check failing emits false instead.
 */
package com.kwai.relation.thirdpart.activity;

import com.kwai.opensdk.IKwaiAPI;
import com.kwai.opensdk.KwaiAPIFactory;
import com.kwai.opensdk.LoginRequest;
import com.kwai.relation.thirdpart.R;
import com.kwai.relation.thirdpart.config.KwaiConfig;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.IOException;

final class KwaiLoginSubscriber implements ObservableOnSubscribe {
  private final KwaiSSOActivity activity;

  KwaiLoginSubscriber(KwaiSSOActivity kwaiSSOActivity) {
    this.activity = kwaiSSOActivity;
  }

  @Override
  public final void subscribe(ObservableEmitter emitter) {
    KwaiSSOActivity activity = this.activity;
    try {
      String scope = "user_info";
      String state = "uget_state_test";
      String responseType = "code";
      KwaiAPIFactory.init(activity.getApplication(), "YOUR_KWAI_APP_ID");
      IKwaiAPI api = KwaiAPIFactory.createKwaiAPI();
      // A missing or outdated app raises IOException, so both cases end in the catch below, which
      // emits false with no message shown.
      if (!api.isKwaiAppInstalled()) {
        throw new IOException(activity.getResources().getString(R.string.third_part_login_kuaishou_not_install));
      }
      if (!api.isKwaiAppSupportAPI()) {
        throw new IOException(activity.getResources().getString(R.string.third_part_login_version_not_support));
      }
      LoginRequest request = new LoginRequest(scope, state, responseType);

      // Raised just before sending; KwaiLoginResultConsumer on a false result and
      // KwaiSSOActivity.onResume set it back to false.
      KwaiConfig.enabled = true;
      emitter.onNext(api.sendRequest(activity, request));
    } catch (IOException e) {
      emitter.onNext(false);
    } finally {
      // Completes the stream whether the request was sent or an IOException was caught, so the
      // consumer sees one value and then completion.
      emitter.onComplete();
    }
  }
}
