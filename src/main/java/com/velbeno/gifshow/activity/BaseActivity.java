package com.velbeno.gifshow.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.velbeno.activity.result.ActivityCallback;
import com.velbeno.gifshow.fragment.callback.BackPressable;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of the app's activities: lifecycle() events end subscriptions bound to the activity,
 * and handler posts to its main thread. isActive is true from onResume to onPause; back presses go
 * to backListeners first, in order; a result of an activity started for a callback goes to it.
 */
public class BaseActivity extends RxAppCompatActivity {
  public final Handler handler = new Handler(Looper.getMainLooper());
  public final List<BackPressable> backListeners = new ArrayList<>();
  public boolean isActive;
  private final SparseArray<ActivityCallback> resultCallbacks = new SparseArray<>();

  public void startActivityForCallback(Intent intent, int requestCode, ActivityCallback callback) {
    resultCallbacks.put(requestCode, callback);
    startActivityForResult(intent, requestCode);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    ActivityCallback callback = resultCallbacks.get(requestCode);
    if (callback != null) {
      resultCallbacks.remove(requestCode);
      callback.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    isActive = true;
  }

  @Override
  protected void onPause() {
    isActive = false;
    super.onPause();
  }

  @Override
  public void onBackPressed() {
    for (BackPressable listener : new ArrayList<>(backListeners)) {
      if (listener.onBackPressed()) {
        return;
      }
    }
    super.onBackPressed();
  }
}
