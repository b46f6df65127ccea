/*
 * Base class for Activity-bound tasks that take a JSON string from a page, parse it into the model
 * type named by the subclass's type argument, and run handleCall on the UI thread. setKeyAndRun
 * stores the string and posts the task to the UI thread. callJs sends a value back to the page by
 * evaluating a JavaScript callback in the WebView, after checking that the Activity and WebView
 * are still usable.
 */
package com.kwai.dracarys.h5.jsinject;

import android.app.Activity;
import android.support.annotation.MainThread;
import android.text.TextUtils;
import android.webkit.WebView;

import com.kwai.dracarys.json.JsonHelper;
import com.kwai.dracarys.h5.d.JsInvoker;
import com.velbeno.utility.ActivityAsyncTask;
import com.velbeno.utility.ThreadUtil;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * T must be fixed by the subclass, because dispatchResult reads it from the generic superclass at
 * runtime.
 */
public abstract class JsCallTask<T extends Serializable> extends ActivityAsyncTask<Activity> {
  private String key;

  /**
   * Held weakly so a pending task does not keep the WebView alive; callJs does nothing once the
   * view is collected.
   */
  private WeakReference<WebView> viewRef;

  private JsCallTask(Activity activity, WebView view) {
    super(activity);
    viewRef = new WeakReference<>(view);
  }

  @Override public final void dispatchResult() {
    if (!TextUtils.isEmpty(key)) {
      // Works only for a class directly extending this one with a concrete type argument. A class
      // two levels down, or one that passes a type variable, fails the cast.
      Type genericSuperclass = getClass().getGenericSuperclass();

      Class<T> modelClass =
          (Class<T>) ((ParameterizedType) genericSuperclass).getActualTypeArguments()[0];
      JsonHelper.GSON.fromJson(key, modelClass);
      handleCall();
    }
  }

  private void setKeyAndRun(String key) {
    this.key = key;
    // Posts the task itself as a Runnable, so the key is already set when it runs on the UI
    // thread.
    ThreadUtil.runOnUiThread(this);
  }

  private void callJs(String callback, Object json) {
    Activity activity = getActivity();
    // Nothing is evaluated once the Activity is gone or finishing, or once the WebView has been
    // collected.
    if (activity == null || activity.isFinishing()) {
      return;
    }
    WebView webView = viewRef.get();
    if (webView == null) {
      return;
    }
    // Strings and numbers are quoted as a JSON string literal, so 42 becomes callback("42"). Other
    // objects go through Gson and are then quoted, so the page receives JSON text, and null calls
    // the callback with no argument.
    if (json instanceof CharSequence || json instanceof Number) {
      JsInvoker.evaluateJs(webView,
              "javascript:" + callback + "(" + JSONObject.quote(String.valueOf(json)) + ")");
    } else if (json != null) {
      String quote = JSONObject.quote(JsonHelper.GSON.toJson(json));
      JsInvoker.evaluateJs(webView, "javascript:" + callback + "(" + quote + ")");
    } else {
      JsInvoker.evaluateJs(webView, "javascript:" + callback + "()");
    }
  }

  private static boolean shouldSkip() {
    return false;
  }

  private Activity getActivity() {
    return activityRef.get();
  }

  /**
   * Called only when the key is non-empty.
   */
  @MainThread
  public abstract void handleCall();
}
