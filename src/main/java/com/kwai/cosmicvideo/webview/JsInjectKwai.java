/*
 * Exposes JavascriptInterface methods that let script in a page hosted by a WebViewActivity read
 * device details and drive the hosting screen: title-bar buttons, title, back handling, toasts,
 * dialogs, navigation, SMS, cookies and app checks. Each method wraps its work in an anonymous
 * JsMethodHandler built with the activity and a params class, and passes the raw string from
 * script to invoke or invokeAsync. The handler's handle method casts its Serializable argument to
 * that params class and then acts on the activity's views or WebView. Where the page named a
 * callback, handle answers it through sendResult. Several handlers finish by setting a flag on the
 * KwaiWebView that records the page has set that control: top-left, top-right, title or physical
 * back.
 */
package com.kwai.cosmicvideo.webview;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.model.Action;
import com.kwai.cosmicvideo.model.ActionType;
import com.kwai.cosmicvideo.util.ActionUtils;
import com.kwai.cosmicvideo.util.DialogUtils;
import com.kwai.cosmicvideo.util.ScreenUtils;
import com.kwai.cosmicvideo.util.ToastUtil;
import com.kwai.cosmicvideo.webview.jsmodel.component.JsInjectCookieParams;
import com.kwai.cosmicvideo.webview.jsmodel.component.JsSendSMSParams;
import com.kwai.cosmicvideo.webview.jsmodel.interact.JsInteractParams;
import com.kwai.cosmicvideo.webview.jsmodel.system.JsAppIdentifierParams;
import com.kwai.cosmicvideo.webview.jsmodel.system.JsDeviceInfoResult;
import com.kwai.cosmicvideo.webview.jsmodel.ui.JsDialogParams;
import com.kwai.cosmicvideo.webview.jsmodel.ui.JsNewPageConfigParams;
import com.kwai.cosmicvideo.webview.jsmodel.ui.JsPageButtonParams;
import com.kwai.cosmicvideo.webview.jsmodel.ui.JsPageTitleParams;
import com.kwai.cosmicvideo.webview.jsmodel.ui.JsPhysicalBackButtonParams;
import com.kwai.cosmicvideo.webview.jsmodel.ui.JsToastParams;
import com.kwai.cosmicvideo.widget.dialog.CommonDialog.DialogBuilder;
import com.velbeno.utility.NetworkUtil;
import com.velbeno.utility.utils.PackageUtils;

import java.io.Serializable;
import java.util.Locale;

/**
 * Final class, and the only state it holds is the activity it drives.
 */
public final class JsInjectKwai {

  public static final int REQUEST_CODE_SELECT_COUNTRY = 1;
  public static final int REQUEST_CODE_BIND_PHONE = 2;
  public static final int REQUEST_CODE_VIDEO_CAPTURE = 4;
  public static final int REQUEST_CODE_SELECT_IMAGE = 6;

  /**
   * Intent extra key names, made public so other classes can share them.
   */
  public static final String EXTRA_SNAPSHOT = "snapshot";
  public static final String EXTRA_ERROR_CODE = "errorCode";

  /**
   * The activity whose views, WebView and lifecycle every handler reads or changes; it is set
   * once, in the constructor.
   */
  public final WebViewActivity mWebViewActivity;

  public JsInjectKwai(WebViewActivity activity) {
    mWebViewActivity = activity;
  }

  /**
   * Replies to the callback named in the params with a JsDeviceInfoResult that wraps one
   * DeviceInfo. Version, manufacturer, system version and uuid come from static fields on
   * CosmicVideoApp, while model, locale, network type and screen size are read at the time of the
   * call.
   */
  @JavascriptInterface
  public final void getDeviceInfo(String callbackParams) {
    new JsMethodHandler(mWebViewActivity, JsCallbackParams.class) {
      @Override
      public final void handle(Serializable callbackParams) {
        JsCallbackParams jsCallbackParams = (JsCallbackParams) callbackParams;
        JsDeviceInfoResult jsDeviceInfoResult = new JsDeviceInfoResult();
        JsDeviceInfoResult.DeviceInfo deviceInfo = new JsDeviceInfoResult.DeviceInfo();

        deviceInfo.mAppVersion = CosmicVideoApp.versionName;
        deviceInfo.mManufacturer = CosmicVideoApp.manufacturer;
        deviceInfo.mModel = Build.MODEL;
        deviceInfo.mSystemVersion = CosmicVideoApp.systemVersion;
        deviceInfo.mUUID = CosmicVideoApp.uuid;
        // String.valueOf uses the Locale's toString form, so English in the United States gives
        // en_US.
        deviceInfo.mLocale = String.valueOf(Locale.getDefault());
        deviceInfo.mNetworkType = NetworkUtil.getActiveNetworkTypeName(CosmicVideoApp.getAppContext());
        deviceInfo.mScreenWidth = ScreenUtils.getScreenWidth();
        deviceInfo.mScreenHeight = ScreenUtils.getScreenHeight();

        jsDeviceInfoResult.mDeviceInfo = deviceInfo;

        // The reply goes to the page function named in mCallback of the incoming params.
        sendResult(jsCallbackParams.mCallback, jsDeviceInfoResult);
      }
    }.invokeAsync(callbackParams);
  }

  /**
   * Configures the left title-bar slot, which holds an icon button and a text view; at most one of
   * the two is made visible.
   */
  @JavascriptInterface
  public final void setTopLeftBtn(String jsPageButtonParams) {
    new JsMethodHandler(mWebViewActivity, JsPageButtonParams.class) {
      @Override
      public final void handle(Serializable jsPageButtonParams) {
        final JsPageButtonParams params = (JsPageButtonParams) jsPageButtonParams;

        // A missing show flag counts as show here, unlike setTopRightBtn, where a missing flag
        // hides the slot.
        if (params.mShow == null) {
          params.mShow = true;
        }
        if (params.mShow) {
          // With neither an icon nor text, the slot falls back to the BACK icon, so params of just
          // {show:true} display a back arrow.
          if (params.mIcon == null && TextUtils.isEmpty(params.mText)) {
            params.mIcon = JsPageButtonParams.Icon.BACK;
          }
          // An icon takes precedence over text when both are given.
          if (params.mIcon != null) {
            mWebViewActivity.mLeftButton.setVisibility(View.VISIBLE);
            mWebViewActivity.mLeftTv.setVisibility(View.INVISIBLE);
            mWebViewActivity.mLeftButton.setBackgroundResource(params.mIcon.mIconId);
          } else if (!TextUtils.isEmpty(params.mText)) {
            mWebViewActivity.mLeftButton.setVisibility(View.INVISIBLE);
            mWebViewActivity.mLeftTv.setVisibility(View.VISIBLE);
            mWebViewActivity.mLeftTv.setText(params.mText);
          } else {
            mWebViewActivity.mLeftTv.setVisibility(View.INVISIBLE);
            mWebViewActivity.mLeftButton.setVisibility(View.INVISIBLE);
            return;
          }
          // An empty onClick clears any listener left by an earlier call. Otherwise both views
          // share one listener, which calls the page function named by onClick with no data.
          if (TextUtils.isEmpty(params.mOnClick)) {
            mWebViewActivity.mLeftTv.setOnClickListener(null);
            mWebViewActivity.mLeftButton.setOnClickListener(null);
          } else {
            View.OnClickListener clickListener = new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                sendResult(params.mOnClick, null);
              }
            };
            mWebViewActivity.mLeftTv.setOnClickListener(clickListener);
            mWebViewActivity.mLeftButton.setOnClickListener(clickListener);
          }
        } else {
          // Hiding still goes on to set the top-left flag below, so an explicit hide also counts
          // as a page-set button.
          mWebViewActivity.mLeftTv.setVisibility(View.INVISIBLE);
          mWebViewActivity.mLeftButton.setVisibility(View.INVISIBLE);
        }

        ((KwaiWebView) mWebViewActivity.mWebView).setJsSetTopLeftButton(true);
      }
    }.invoke(jsPageButtonParams);
  }

  /**
   * Applies the same icon-over-text rules to the right slot, but with no default icon. A missing
   * or false show flag hides both views.
   */
  @JavascriptInterface
  public final void setTopRightBtn(String jsPageButtonParams) {
    new JsMethodHandler(mWebViewActivity, JsPageButtonParams.class) {
      @Override
      public final void handle(Serializable jsPageButtonParams) {
        final JsPageButtonParams params = (JsPageButtonParams) jsPageButtonParams;

        if (params.mShow == null || !params.mShow) {
          mWebViewActivity.mRightTv.setVisibility(View.INVISIBLE);
          mWebViewActivity.mRightButton.setVisibility(View.INVISIBLE);
        } else {
          if (params.mIcon != null) {
            mWebViewActivity.mRightButton.setVisibility(View.VISIBLE);
            mWebViewActivity.mRightTv.setVisibility(View.INVISIBLE);
            mWebViewActivity.mRightButton.setBackgroundResource(params.mIcon.mIconId);
          } else if (!TextUtils.isEmpty(params.mText)) {
            mWebViewActivity.mRightButton.setVisibility(View.INVISIBLE);
            mWebViewActivity.mRightTv.setVisibility(View.VISIBLE);
            mWebViewActivity.mRightTv.setText(params.mText);
          } else {
            mWebViewActivity.mRightTv.setVisibility(View.INVISIBLE);
            mWebViewActivity.mRightButton.setVisibility(View.INVISIBLE);
            // Returning here skips setJsSetTopRightButton, so a request with show true but neither
            // icon nor text hides the slot without marking the right button as page-set.
            return;
          }
          if (TextUtils.isEmpty(params.mOnClick)) {
            mWebViewActivity.mRightTv.setOnClickListener(null);
            mWebViewActivity.mRightButton.setOnClickListener(null);
          } else {
            View.OnClickListener clickListener = new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                sendResult(params.mOnClick, null);
              }
            };
            mWebViewActivity.mRightTv.setOnClickListener(clickListener);
            mWebViewActivity.mRightButton.setOnClickListener(clickListener);
          }
        }

        ((KwaiWebView) mWebViewActivity.mWebView).setJsSetTopRightButton(true);
      }
    }.invoke(jsPageButtonParams);
  }

  /**
   * Writes the given title to the action bar, then records that the page has set the title.
   */
  @JavascriptInterface
  public final void setPageTitle(String jsPageTitleParams) {
    new JsMethodHandler(mWebViewActivity, JsPageTitleParams.class) {
      @Override
      public final void handle(Serializable jsPageTitleParams) {
        JsPageTitleParams params = (JsPageTitleParams) jsPageTitleParams;
        mWebViewActivity.mActionBar.setTitle(params.mTitle);

        ((KwaiWebView) mWebViewActivity.mWebView).setJsSetTitle(true);
      }
    }.invoke(jsPageTitleParams);
  }

  /**
   * Replaces the WebView's back-press listener. A non-empty onClick installs a listener that calls
   * that page function with no data, and an empty one removes the listener. The physical-back flag
   * is set in both cases.
   */
  @JavascriptInterface
  public final void setPhysicalBackButton(String jsPhysicalBackButtonParams) {
    new JsMethodHandler(mWebViewActivity, JsPhysicalBackButtonParams.class) {
      @Override
      public final void handle(Serializable jsPhysicalBackButtonParams) {
        final JsPhysicalBackButtonParams params =
            (JsPhysicalBackButtonParams) jsPhysicalBackButtonParams;

        if (!TextUtils.isEmpty(params.mOnClick)) {
          ((KwaiWebView) mWebViewActivity.mWebView)
              .setOnBackPressedListener(new KwaiWebView.OnBackPressedListener() {
                @Override
                public void onBackPressed() {
                  sendResult(params.mOnClick, null);
                }
              });
        } else {
          ((KwaiWebView) mWebViewActivity.mWebView).setOnBackPressedListener(null);
        }

        ((KwaiWebView) mWebViewActivity.mWebView).setJsSetPhysicalBack(true);
      }
    }.invoke(jsPhysicalBackButtonParams);
  }

  @JavascriptInterface
  public final void showToast(String jsToastParams) {
    new JsMethodHandler(mWebViewActivity, JsToastParams.class) {
      @Override
      public final void handle(Serializable jsToastParams) {
        JsToastParams params = (JsToastParams) jsToastParams;
        // The toast style follows the type: SUCCESS uses notify, ERROR uses alert, and any other
        // value uses info. A null type shows nothing at all.
        if (params.mType != null) {
          switch (params.mType) {
            case SUCCESS:
              ToastUtil.notify(params.mText);
              break;
            case ERROR:
              ToastUtil.alert(params.mText);
              break;
            default:
              ToastUtil.info(params.mText);
              break;
          }
        }
      }
    }.invoke(jsToastParams);
  }

  /**
   * Builds a cancelable dialog with a title, a message and up to three optional buttons, then
   * shows it. A button missing from the params is never set on the builder.
   */
  @JavascriptInterface
  public final void showDialog(String jsDialogParams) {
    new JsMethodHandler(mWebViewActivity, JsDialogParams.class) {
      @Override
      public final void handle(Serializable jsDialogParams) {
        final JsDialogParams params = (JsDialogParams) jsDialogParams;
        DialogBuilder builder = DialogUtils.create(mWebViewActivity);

        builder.setTitle(params.mTitle).setMessage(params.mContent);
        builder.setCancelable(true);

        // Negative and neutral buttons share one background setting.
        if (params.mNegativeButton != null) {
          // Negative and neutral buttons default to the NEUTRAL color, while the positive button
          // defaults to POSITIVE.
          JsDialogParams.ColorType color = params.mNegativeButton.mColorType == null
              ? JsDialogParams.ColorType.NEUTRAL : params.mNegativeButton.mColorType;
          String text = params.mNegativeButton.mText;
          int background = color.mBackground;

          DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              // A click runs the button's actions in list order. An action with an empty url or no
              // type is skipped. JS_CALLBACK calls the page function named by url, WEB loads url
              // into this same WebView, and every other type goes to ActionUtils.execute. A button
              // with no action list does nothing beyond the dialog's own handling.
              if (params.mNegativeButton.mActions == null) {
                return;
              }
              for (Action action : params.mNegativeButton.mActions) {
                if (TextUtils.isEmpty(action.mUrl) || action.mActionType == null) {
                  continue;
                }

                if (action.mActionType == ActionType.JS_CALLBACK) {
                  if (!TextUtils.isEmpty(action.mUrl)) {
                    sendResult(action.mUrl, null);
                  }
                  continue;
                }

                if (action.mActionType == ActionType.WEB) {
                  mWebViewActivity.mWebView.loadUrl(action.mUrl);
                  continue;
                }

                ActionUtils.execute(mWebViewActivity, action);
              }
            }
          };
          builder.dialogParams.negativeText = text;
          builder.dialogParams.secondaryBackground = background;
          builder.dialogParams.negativeListener = listener;
        }

        if (params.mNeutralButton != null) {
          JsDialogParams.ColorType color = params.mNeutralButton.mColorType == null
              ? JsDialogParams.ColorType.NEUTRAL : params.mNeutralButton.mColorType;
          String text = params.mNeutralButton.mText;
          int background = color.mBackground;

          DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              // Uses the same action dispatch as the negative button.
              if (params.mNeutralButton.mActions == null) {
                return;
              }
              for (Action action : params.mNeutralButton.mActions) {
                if (TextUtils.isEmpty(action.mUrl) || action.mActionType == null) {
                  continue;
                }

                if (action.mActionType == ActionType.JS_CALLBACK) {
                  if (!TextUtils.isEmpty(action.mUrl)) {
                    sendResult(action.mUrl, null);
                  }
                  continue;
                }

                if (action.mActionType == ActionType.WEB) {
                  mWebViewActivity.mWebView.loadUrl(action.mUrl);
                  continue;
                }

                ActionUtils.execute(mWebViewActivity, action);
              }
            }
          };
          builder.dialogParams.neutralText = text;
          // This runs after the negative button's assignment, so when both buttons are present the
          // neutral button's color decides the shared background.
          builder.dialogParams.secondaryBackground = background;
          builder.dialogParams.neutralListener = listener;
        }

        if (params.mPositiveButton != null) {
          JsDialogParams.ColorType color = params.mPositiveButton.mColorType == null
              ? JsDialogParams.ColorType.POSITIVE : params.mPositiveButton.mColorType;
          String text = params.mPositiveButton.mText;
          int background = color.mBackground;

          DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              // Uses the same action dispatch; the positive button alone writes
              // positiveBackground.
              if (params.mPositiveButton.mActions == null) {
                return;
              }
              for (Action action : params.mPositiveButton.mActions) {
                if (TextUtils.isEmpty(action.mUrl) || action.mActionType == null) {
                  continue;
                }

                if (action.mActionType == ActionType.JS_CALLBACK) {
                  if (!TextUtils.isEmpty(action.mUrl)) {
                    sendResult(action.mUrl, null);
                  }
                  continue;
                }

                if (action.mActionType == ActionType.WEB) {
                  mWebViewActivity.mWebView.loadUrl(action.mUrl);
                  continue;
                }

                ActionUtils.execute(mWebViewActivity, action);
              }
            }
          };
          builder.dialogParams.positiveText = text;
          builder.dialogParams.positiveBackground = background;
          builder.dialogParams.positiveListener = listener;
        }

        // The listeners capture params, so clicks that come later read the button action lists
        // exactly as they were parsed for this call.
        builder.show();
      }
    }.invoke(jsDialogParams);
  }

  /**
   * Steps back in the WebView history when any exists, and otherwise closes the activity. It takes
   * no arguments, so invoke receives null.
   */
  @JavascriptInterface
  public final void popBack() {
    new JsMethodHandler(mWebViewActivity, JsCallbackParams.class) {
      @Override
      public final void handle(Serializable jsPhysicalBackButtonParams) {
        if (mWebViewActivity.mWebView.canGoBack()) {
          mWebViewActivity.mWebView.goBack();
        } else {
          mWebViewActivity.finish();
        }
      }
    }.invoke(null);
  }

  /**
   * Closes the activity whether or not the WebView has history to go back to.
   */
  @JavascriptInterface
  public final void exitWebView() {
    new JsMethodHandler(mWebViewActivity, JsCallbackParams.class) {
      @Override
      public final void handle(Serializable jsPhysicalBackButtonParams) {
        mWebViewActivity.finish();
      }
    }.invoke(null);
  }

  /**
   * Opens the url in a new WebViewActivity that carries the requested top-left button type. An
   * empty url does nothing and sends no reply.
   */
  @JavascriptInterface
  public final void loadUrlOnNewPage(String jsNewPageConfigParams) {
    new JsMethodHandler(mWebViewActivity, JsNewPageConfigParams.class) {
      @Override
      public final void handle(Serializable jsNewPageConfigParams) {
        JsNewPageConfigParams params = (JsNewPageConfigParams) jsNewPageConfigParams;

        if (!TextUtils.isEmpty(params.mUrl)) {
          WebViewActivity.IntentBuilder builder =
              new WebViewActivity.IntentBuilder(mWebViewActivity, params.mUrl);
          builder.leftTopButtonType = params.mLeftTopBtnType;
          mWebViewActivity.startActivity(builder.build());
        }
      }
    }.invoke(jsNewPageConfigParams);
  }

  /**
   * Opens an SMS composer through ACTION_SENDTO with an smsto: URI. A mobile of 12345 gives
   * smsto:12345, and a missing mobile leaves the recipient empty.
   */
  @JavascriptInterface
  @SuppressWarnings("unused")
  public final void sendSMS(String jsSendSMSParams) {
    new JsMethodHandler(mWebViewActivity, JsSendSMSParams.class) {
      @Override
      public final void handle(Serializable jsSendSMSParams) {
        JsSendSMSParams params = (JsSendSMSParams) jsSendSMSParams;

        Intent intent;
        if (!TextUtils.isEmpty(params.mMobile)) {
          intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + params.mMobile));
        } else {
          intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        }

        // The body is only prefilled when the content is non-empty.
        if (!TextUtils.isEmpty(params.mContent)) {
          intent.putExtra("sms_body", params.mContent);
        }

        mWebViewActivity.startActivity(intent);
      }
    }.invokeAsync(jsSendSMSParams);
  }

  /**
   * Acts only on the type "captcha": the token goes back to the calling activity under
   * EXTRA_RETURN_RESULT with RESULT_OK, and this activity then finishes. Any other type is ignored
   * and no reply is sent.
   */
  @JavascriptInterface
  @SuppressWarnings("unused")
  public final void submitData(String jsInteractParams) {
    new JsMethodHandler(mWebViewActivity, JsInteractParams.class) {
      @Override
      public final void handle(Serializable jsInteractParams) {
        JsInteractParams params = (JsInteractParams) jsInteractParams;

        if ("captcha".equals(params.mType)) {
          Intent data = new Intent();
          data.putExtra(Intent.EXTRA_RETURN_RESULT, params.mData.mToken);
          mWebViewActivity.setResult(Activity.RESULT_OK, data);
          mWebViewActivity.finish();
        }

      }
    }.invokeAsync(jsInteractParams);
  }

  /**
   * A url that UrlChecker rejects gets a JsErrorResult with code 412 and the operation_failed
   * string. A url it accepts has its cookies set through WebViewSetup before the success reply is
   * sent.
   */
  @JavascriptInterface
  public final void injectCookie(String jsInjectCookieParams) {
    new JsMethodHandler(mWebViewActivity, JsInjectCookieParams.class) {
      @Override
      public final void handle(Serializable jsInjectCookieParams) {
        JsInjectCookieParams params = (JsInjectCookieParams) jsInjectCookieParams;

        if (!UrlChecker.isValid(params.mUrl)) {
          sendResult(params.mCallback,
              new JsErrorResult(412, R.string.operation_failed));
        } else {
          WebViewSetup.setCookies(params.mUrl);
          sendResult(params.mCallback, new JsSuccessResult());
        }
      }
    }.invokeAsync(jsInjectCookieParams);
  }

  /**
   * Replies with JsSuccessResult when PackageUtils reports the package named by identifier as
   * installed. Otherwise it replies with a JsErrorResult carrying code 432 and no message.
   */
  @JavascriptInterface
  public final void hasInstalledApp(String jsInjectCookieParams) {
    new JsMethodHandler(mWebViewActivity, JsAppIdentifierParams.class) {
      @Override
      public final void handle(Serializable jsAppIdentifierParams) {
        JsAppIdentifierParams params = (JsAppIdentifierParams) jsAppIdentifierParams;
        if (PackageUtils.isAppInstalled(mWebViewActivity, params.mIdentifier)) {
          sendResult(params.mCallback, new JsSuccessResult());
        } else {
          sendResult(params.mCallback,
              new JsErrorResult(432, null));
        }
      }
    }.invokeAsync(jsInjectCookieParams);
  }
}
