/*
 * Lets JavaScript in a WebView log pages, element shows and tasks through Kanas. Each bridge
 * method takes a JSON string and hands it to parseAndHandle, which decodes it with Gson into the
 * matching Js type. The handler then converts that into a Page, Element or Task with its builder
 * and passes it to Kanas. If the JSON names a callback, the page is answered with a JsResult:
 * result 1 on success, or 412 with a shortened stack trace on any failure. The answer is delivered
 * as a javascript: URL loaded on the WebView's own thread.
 */
package com.kwai.kanas;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.kwai.kanas.device.StringUtils;
import com.kwai.kanas.interfaces.Element;
import com.kwai.kanas.interfaces.Page;
import com.kwai.kanas.interfaces.Task;
import com.kwai.kanas.js.JsElement;
import com.kwai.kanas.js.JsPage;
import com.kwai.kanas.js.JsParams;
import com.kwai.kanas.js.JsResult;
import com.kwai.kanas.js.JsTask;

import java.lang.reflect.Type;
import java.util.Locale;

public class KanasJsInterface {

  public static final String NAME = "Kanas";

  private static final Gson gson = new Gson();
  /**
   * Used both to post the reply onto the WebView's thread and to run the reply script.
   */
  private WebView webView;

  public KanasJsInterface(WebView webView) {
    this.webView = webView;
  }

  @JavascriptInterface
  public void setCurrentPage(@NonNull String params) {
    parseAndHandle(params, JsPage.class, (JsPage page) -> {
      // Every page from the bridge is built with pageType 2, and the free-form params and content
      // go through toSafeString first.
      com.kwai.kanas.interfaces.Page builder = com.kwai.kanas.interfaces.Page.builder().name(page.page)
          .status(page.status)
          .params(StringUtils.toSafeString(page.pageParams))
          .details(StringUtils.toSafeString(page.content))
          .pageType(2).build();
      Kanas.get().setCurrentPage(builder);
    });
  }

  /**
   * Same conversion as the setCurrentPage handler, applied to an already parsed JsPage.
   */
  private static void reportPage(JsPage page) {
    com.kwai.kanas.interfaces.Page builder = com.kwai.kanas.interfaces.Page.builder().name(page.page)
        .status(page.status)
        .params(StringUtils.toSafeString(page.pageParams))
        .details(StringUtils.toSafeString(page.content))
        .pageType(2).build();
    Kanas.get().setCurrentPage(builder);
  }

  @JavascriptInterface
  public void showElement(@NonNull String params) {
    parseAndHandle(params, JsElement.class, (JsElement element) -> {
      com.kwai.kanas.interfaces.Element builder = com.kwai.kanas.interfaces.Element.builder().action(element.action)
          .params(StringUtils.toSafeString(element.elementParams))
          .details(StringUtils.toSafeString(element.content))
          .build();
      Kanas.get().addElementShowEvent(builder);
    });
  }

  /**
   * Same conversion as the showElement handler, applied to an already parsed JsElement.
   */
  private static void reportElement(JsElement element) {
    com.kwai.kanas.interfaces.Element builder = com.kwai.kanas.interfaces.Element.builder().action(element.action)
        .params(StringUtils.toSafeString(element.elementParams))
        .details(StringUtils.toSafeString(element.content))
        .build();
    Kanas.get().addElementShowEvent(builder);
  }

  @JavascriptInterface
  public void addTask(@NonNull String params) {
    parseAndHandle(params, JsTask.class, (JsTask task) -> {
      // The session id comes from the JSON payload, not from the Kanas lifecycle session.
      com.kwai.kanas.interfaces.Task builder = com.kwai.kanas.interfaces.Task.builder().action(task.action)
          .type(task.taskType)
          .status(task.status)
          .operationType(task.operationType)
          .sessionId(task.sessionId)
          .params(StringUtils.toSafeString(task.elementParams))
          .details(StringUtils.toSafeString(task.content))
          .build();
      Kanas.get().addTaskEvent(builder);
    });
  }

  /**
   * Same conversion as the addTask handler, applied to an already parsed JsTask.
   */
  private static void reportTask(JsTask task) {
    com.kwai.kanas.interfaces.Task builder = com.kwai.kanas.interfaces.Task.builder().action(task.action)
        .type(task.taskType)
        .status(task.status)
        .operationType(task.operationType)
        .sessionId(task.sessionId)
        .params(StringUtils.toSafeString(task.elementParams))
        .details(StringUtils.toSafeString(task.content))
        .build();
    Kanas.get().addTaskEvent(builder);
  }

  /**
   * Does nothing when the JSON had no callback field, so such calls get no reply at all.
   */
  private void sendSuccessCallback(@Nullable String callback) {
    if (callback == null) {
      return;
    }
    JsResult result = new JsResult();
    result.result = 1;
    callJavascript(callback, result);
  }

  private void sendErrorCallback(@Nullable String callback, Throwable throwable) {
    if (callback == null) {
      return;
    }
    JsResult result = new JsResult();
    // Failure code; the message is the stack trace cut to at most 1000 characters, so a
    // 2500-character trace sends only its first 1000.
    result.result = 412;
    String error = Log.getStackTraceString(throwable);
    result.error_msg = error == null ? "" : error.substring(0, Math.min(1000, error.length()));
    callJavascript(callback, result);
  }

  /**
   * Parses the JSON twice: first as plain JsParams just to read the callback name, then as the
   * requested type. This way the name is known even when the typed parse fails. If the first parse
   * throws, callback stays null and no error reply is sent.
   */
  private <T extends com.kwai.kanas.js.JsParams> void parseAndHandle(@NonNull String params, Type jsParams, @NonNull ParamsHandler<T> handler) {
    String callback = null;
    try {
      callback = gson.fromJson(params, JsParams.class).callback;
      T p = gson.fromJson(params, jsParams);
      // Gson returns null for empty input, so that case is turned into a syntax error and reaches
      // the error reply.
      if (p == null) {
        throw new JsonSyntaxException(params);
      }
      handler.handle(p);
      sendSuccessCallback(callback);
    } catch (JsonSyntaxException e) {
      sendErrorCallback(callback, e);
    } catch (Throwable t) {
      sendErrorCallback(callback, t);
    }
  }

  /**
   * The callback name is inserted as-is as a function name and the result as a JSON literal, so
   * callback cb yields javascript:cb(<result JSON>). loadUrl is posted to the WebView because
   * bridge methods are invoked off the WebView's thread.
   */
  private void callJavascript(@NonNull String methodName, Object arg) {
    String argJson = gson.toJson(arg);
    webView.post(() -> webView.loadUrl(String.format(Locale.US, "javascript:%s(%s)", methodName, argJson)));
  }

  /**
   * Converts the parsed params into one Kanas call; whatever it throws becomes an error reply.
   */
  private interface ParamsHandler<T> {
    void handle(T p);
  }
}
