/*
 * Builds the QQ friend and QZone share operations: the session flag picks the platform, and
 * supply() hands out a QQForward. Its execute() starts QQShareActivity with the share texts, the
 * link, the first cover and a JPEG screenshot of the current window, then turns the activity's
 * result into stream events. Success emits the model and completes, an error result fails the
 * stream with the returned message, and any other result completes without a value; the stream
 * then passes through PhotoForwardTransformer.
 */
package com.velbeno.gifshow.share.supplier;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.share.ForwardOperation;
import com.kwai.dracarys.share.ForwardOperationSupplier;
import com.kwai.dracarys.share.KwaiOperator;
import com.kwai.dracarys.share.Operation;
import com.kwai.dracarys.share.PhotoForwardTransformer;
import com.kwai.dracarys.share.SharePlatformData;
import com.kwai.dracarys.share.activity.QQShareActivity;
import com.velbeno.gifshow.activity.BaseActivity;
import com.velbeno.gifshow.share.ForwardPlatform;
import com.velbeno.gifshow.share.OperationModel;

import io.reactivex.Observable;

import java.io.ByteArrayOutputStream;

/** The QQ entry of the panel: to a friend ({@code session}) or to QZone. */
public final class AlternateForwardSupplier extends ForwardOperationSupplier {
  private final boolean session;

  public AlternateForwardSupplier(boolean session, OperationModel model) {
    // The flag chooses both the platform the base supplier is built with and, through supply(),
    // the QQForward's target: true means a QQ friend, false QZone.
    super(model, session ? ForwardPlatforms.QQ : ForwardPlatforms.QZONE, 0, 0, 12);
    this.session = session;
  }

  @Override
  public Operation supply() {
    return new QQForward(getForward(), session);
  }

  /**
   * Shares the model's link through QQShareActivity (the QQ SDK, with the page behind it as its
   * background); QZone is the same share with QZone opened at once.
   */
  static final class QQForward extends ForwardOperation {
    private static final int REQUEST_QQ_SHARE = 0x5151;
    private final boolean session;

    QQForward(ForwardPlatform forward, boolean session) {
      super(forward);
      this.session = session;
    }

    @Override
    public Observable<OperationModel> execute(KwaiOperator operator) {
      OperationModel model = operator.getModel();
      BaseActivity activity = operator.getActivity();
      // Observable.create runs this body on subscription, so the screenshot is taken and the
      // activity started once per subscriber.
      return Observable.<OperationModel>create(emitter -> {
        SharePlatformData.ShareConfig config = model.getConfig(getForward());
        Intent intent = new Intent(activity, QQShareActivity.class)
            .putExtra("req_type", 1)
            .putExtra("title", config.mTitle)
            .putExtra("summary", config.subTitle)
            .putExtra("targetUrl", config.shareUrl)
            .putExtra("appName", activity.getString(R.string.app_name))
            .putExtra("cflag", session ? 0 : 1)
            .putExtra(QQShareActivity.DATA, snapshot(activity.getWindow().getDecorView()));
        // Only the first cover is sent, and none when the list is null or empty.
        if (config.coverUrls != null && config.coverUrls.length > 0) {
          intent.putExtra("imageUrl", config.coverUrls[0].mUrl);
        }
        activity.startActivityForCallback(intent, REQUEST_QQ_SHARE, (requestCode, resultCode, data) -> {
          // With no result intent the share counts as cancelled, which completes the stream
          // without emitting.
          int result = data != null ? data.getIntExtra(QQShareActivity.DATA, QQShareActivity.RESULT_CANCEL)
              : QQShareActivity.RESULT_CANCEL;
          if (result == QQShareActivity.RESULT_SUCCESS) {
            emitter.onNext(model);
          } else if (result == QQShareActivity.RESULT_ERROR) {
            emitter.onError(new IllegalStateException(data.getStringExtra(QQShareActivity.EXTRA_ERR_MSG)));
            // Returning here keeps onComplete from following onError, since a stream may end only
            // once.
            return;
          }
          emitter.onComplete();
        });
      }).compose(new PhotoForwardTransformer(operator, getForward()));
    }

    private static byte[] snapshot(View view) {
      // Each side is at least 1 pixel because a bitmap cannot be created with a zero size, which a
      // view that has not been laid out yet reports.
      Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
          Bitmap.Config.RGB_565);
      view.draw(new android.graphics.Canvas(bitmap));
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
      // The pixels are freed once compressed; only the JPEG bytes, at quality 60, leave this
      // method.
      bitmap.recycle();
      return out.toByteArray();
    }
  }
}
