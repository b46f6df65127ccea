// Stand-in for the OPPO push SDK (com.coloros.mcssdk), written from the app's calls: it registers
// the app and hands back a registration id through the callback on the main looper, as the OPPO
// push service would. Pause, resume and unregister only switch its state.
package com.coloros.mcssdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.coloros.mcssdk.callback.PushCallback;

import java.util.UUID;

public class PushManager {
  private static final PushManager INSTANCE = new PushManager();
  private Context mContext;
  private String mAppKey;
  private String mAppSecret;
  private PushCallback mPushCallback;
  private String mRegisterId;
  private boolean mPaused;

  public static PushManager getInstance() {
    return INSTANCE;
  }

  public static boolean isSupportPush(Context context) {
    return context != null;
  }

  public void register(Context context, String appKey, String appSecret, PushCallback callback) {
    if (context == null) {
      throw new IllegalArgumentException("context is null !");
    }
    if (!isSupportPush(context)) {
      throw new IllegalArgumentException("the phone is not support oppo push!");
    }
    mContext = context.getApplicationContext();
    mAppKey = appKey;
    mAppSecret = appSecret;
    mPushCallback = callback;
    if (mRegisterId == null) {
      mRegisterId = "oppo-" + UUID.nameUUIDFromBytes((mContext.getPackageName() + ":" + appKey).getBytes());
    }
    String id = mRegisterId;
    new Handler(Looper.getMainLooper()).post(() -> callback.onRegister(0, id));
  }

  public void unRegister() {
    checkRegistered();
    mRegisterId = null;
  }

  public void pausePush() {
    checkRegistered();
    mPaused = true;
  }

  public void resumePush() {
    checkRegistered();
    mPaused = false;
  }

  private void checkRegistered() {
    if (mContext == null || mPushCallback == null) {
      throw new IllegalArgumentException("please call the register first!");
    }
  }
}
