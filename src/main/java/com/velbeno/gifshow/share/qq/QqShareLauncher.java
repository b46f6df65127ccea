package com.velbeno.gifshow.share.qq;

import android.app.Activity;
import android.os.Bundle;

import com.kwai.dracarys.share.DefaultSharePlatformConfig;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

/**
 * Shares to QQ through the QQ open SDK with the app's QQ app id; the listener gets the outcome.
 */
public final class QqShareLauncher {
  public static final Companion Companion = new Companion();
  private static final QqShareLauncher INSTANCE = new QqShareLauncher();

  private QqShareLauncher() {
  }

  public static final class Companion {
    private Companion() {
    }

    public QqShareLauncher getInstance() {
      return INSTANCE;
    }
  }

  public void share(Activity activity, Bundle params, IUiListener listener) {
    Tencent.createInstance(new DefaultSharePlatformConfig().getQqAppId(), activity.getApplicationContext())
        .shareToQQ(activity, params, listener);
  }
}
