/*
 * Shows a QQ share flow over a backdrop image and reports how it ended. onCreate decodes the image
 * bytes in the DATA extra, paints them as the window background, then passes every intent extra to
 * QqShareLauncher along with a listener. The listener only records an outcome with setResult. When
 * the QQ SDK returns through onActivityResult, the result is routed to that listener and the
 * activity finishes, so the caller reads the outcome from the returned intent.
 */
package com.kwai.dracarys.share.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.velbeno.gifshow.activity.BaseActivity;
import com.velbeno.gifshow.share.qq.QqShareLauncher;

public class QQShareActivity extends BaseActivity {

  /**
   * The DATA key carries the incoming image bytes and is reused for the outgoing int status.
   */
  public static final String DATA = "DATA";
  /**
   * Status codes are placed under DATA in the result intent. The result code is always
   * Activity.RESULT_OK, so callers must check this extra instead.
   */
  public static final int RESULT_SUCCESS = 0;
  public static final int RESULT_CANCEL = 1;
  public static final int RESULT_ERROR = 2;

  public static final String EXTRA_ERR_MSG = "ERR_MSG";
  private IUiListener shareListener;

  /**
   * Ignores the requested animations, so entering and leaving this activity never animates.
   */
  @Override
  public void overridePendingTransition(int enterAnim, int exitAnim) {
    super.overridePendingTransition(0, 0);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle data = getIntent().getExtras();
    byte[] bytes = getIntent().getByteArrayExtra(DATA);
    // The whole byte array is decoded as one image, which then sits behind whatever the share UI
    // draws.
    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    BitmapDrawable drawable = new BitmapDrawable(bitmap);
    getWindow().getDecorView().setBackground(drawable);

    // The listener only sets the result; finishing is left to onActivityResult.
    shareListener = new IUiListener() {
      @Override
      public void onComplete(Object o) {
        setResult(Activity.RESULT_OK, new Intent().putExtra(DATA, RESULT_SUCCESS));
      }

      @Override
      public void onCancel() {
        setResult(Activity.RESULT_OK, new Intent().putExtra(DATA, RESULT_CANCEL));
      }

      @Override
      public void onError(UiError e) {
        setResult(Activity.RESULT_OK,
            new Intent().putExtra(DATA, RESULT_ERROR).putExtra(EXTRA_ERR_MSG, e.errorMessage));
      }
    };

    // The full extras bundle goes to the launcher, including the DATA image bytes.
    QqShareLauncher.Companion.getInstance().share(this, data, shareListener);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The SDK dispatches the result to shareListener, whose setResult call decides what the caller
    // receives.
    Tencent.onActivityResultData(requestCode, resultCode, data, shareListener);

    // These request/result code pairs also need the result data handed to the listener.
    if (requestCode == 10100) {
      if (resultCode == 10103
          || resultCode == 10104
          || resultCode == 11103) {
        Tencent.handleResultData(data, shareListener);
      }
    }

    // Finishes on any request code. If no listener callback fired, the caller gets the platform
    // default RESULT_CANCELED with no DATA extra.
    finish();
  }
}
