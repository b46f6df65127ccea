package com.velbeno.gifshow.activity;

import android.os.Handler;
import android.os.Looper;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * The base of the app's activities: lifecycle() events end subscriptions bound to the activity,
 * and handler posts to its main thread.
 */
public class BaseActivity extends RxAppCompatActivity {
  public final Handler handler = new Handler(Looper.getMainLooper());
}
