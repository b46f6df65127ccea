/*
 * startForResult stores the callback under a fresh id and starts ProxyActivity with the target
 * intent and that id as extras. The proxy starts the target for a result. Its onActivityResult
 * takes the callback out of the shared map by id, calls it and finishes. Because takeCallback
 * removes the entry, a stored callback is run at most once.
 */
package com.kwai.dracarys.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import com.velbeno.activity.result.ActivityCallback;

/**
 * Starts an activity for a result from any context and hands the result to a callback. A
 * transparent proxy activity does the starting and receives the result.
 */
public final class ActivityStarter {
  static final int REQUEST_CODE = 0x5a5a;
  private static final String KEY_TARGET = "activity_starter_target";
  private static final String KEY_ID = "activity_starter_id";
  private static final SparseArray<ActivityCallback> CALLBACKS = new SparseArray<>();
  private static int sNextId;

  private ActivityStarter() {
  }

  public static void startForResult(Context context, Intent intent, ActivityCallback callback) {
    int id;
    synchronized (CALLBACKS) {
      // Pre-increment under the lock makes ids start at 1, so the default 0 read back in the proxy
      // matches no stored callback.
      id = ++sNextId;
      CALLBACKS.put(id, callback);
    }
    Intent proxy = new Intent(context, ProxyActivity.class)
        .putExtra(KEY_TARGET, intent)
        .putExtra(KEY_ID, id);
    if (!(context instanceof Activity)) {
      proxy.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(proxy);
  }

  static ActivityCallback takeCallback(int id) {
    synchronized (CALLBACKS) {
      ActivityCallback callback = CALLBACKS.get(id);
      CALLBACKS.remove(id);
      return callback;
    }
  }

  /** Starts the target for a result, passes the result on and finishes. */
  public static final class ProxyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Only the first creation starts the target; a recreated proxy waits for the result of the
      // start already made.
      if (savedInstanceState == null) {
        Intent target = getIntent().getParcelableExtra(KEY_TARGET);
        if (target == null) {
          // A missing target goes straight to a cancelled result with no data, so the callback
          // still hears back and the proxy finishes.
          onActivityResult(REQUEST_CODE, RESULT_CANCELED, null);
          return;
        }
        startActivityForResult(target, REQUEST_CODE);
      }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      ActivityCallback callback = takeCallback(getIntent().getIntExtra(KEY_ID, 0));
      if (callback != null) {
        callback.onActivityResult(requestCode, resultCode, data);
      }
      finish();
    }
  }
}
