/*
 * Lets the user position an image under a fixed-ratio crop overlay and returns the cropped bitmap
 * to the caller. onCreate reads the aspect ratio, creates a temp JPEG as the default output and
 * waits for the overlay's first layout. At that point init() reads the caller's extras and input
 * URI and loads the file into the zoom view. On confirm, cropImage reloads the input, maps the
 * overlay rectangle from screen space into bitmap pixels and passes the crop to setResultBitmap,
 * which returns it inline, writes it to the output URI or inserts it into the media store.
 * onDestroy recycles the shown bitmap and deletes the temp file unless it was handed back as the
 * result.
 */
package com.kwai.dracarys.profile;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.albinmathew.photocrop.cropoverlay.CropOverlayView;
import com.albinmathew.photocrop.cropoverlay.edge.Edge;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.storage.dir.TempDirProvider;
import com.velbeno.crash.CrashReporter;
import com.velbeno.imageloader.ImageLoadCallback;
import com.velbeno.imageloader.ImageLoader;
import com.velbeno.gifshow.activity.BaseActivity;
import com.velbeno.gifshow.image.KwaiZoomImageView;
import com.velbeno.gifshow.image.zoom.ImageBounds;
import com.velbeno.utility.StatusBarUtils;
import com.velbeno.utility.singleton.SingletonFactory;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public class ImageCropActivity extends BaseActivity {

  public static final String TAG = "ImageCropActivity";

  KwaiZoomImageView zoomImageView;
  @BindView(R.id.action_bar_left_btn)
  View mBackBtn;
  @BindView(R.id.action_bar_right_btn)
  View mConfirmBtn;
  @BindView(com.kwai.opensdk.R.id.action_bar_title)
  TextView mTitle;
  CropOverlayView cropOverlay;
  Bitmap.CompressFormat outputFormat = Bitmap.CompressFormat.JPEG;
  /**
   * Starts as the temp file's URI; init() overwrites it with the caller's EXTRA_OUTPUT whenever
   * extras exist, so it can end up null.
   */
  Uri outputUri = null;
  ContentResolver mContentResolver;
  /**
   * Set on the first overlay layout so init() runs only once; later layouts just refresh the zoom
   * view.
   */
  boolean layoutDone;
  private String tempPath;
  /**
   * Set only after a successful file write in setResultBitmap; onDestroy reads it to decide
   * whether tempFile survives.
   */
  private boolean resultFileWritten;

  private int aspectX = 1;
  private int aspectY = 1;

  /**
   * Scale applied when building the cropped bitmap; it stays 1 unless outputX/outputY ask for a
   * smaller result.
   */
  float outputScale = 1;

  /**
   * Requested output size from outputX/outputY; 0, the Bundle default, means no size limit.
   */
  int outputWidth;
  int outputHeight;
  String inputPath;
  private File tempFile;
  private View placeholderView;

  /**
   * Reads the overlay's current edges on every call into one reused RectF, so a caller keeping the
   * rectangle sees it change on the next call.
   */
  ImageBounds.BoundsProvider cropBoundsProvider = new ImageBounds.BoundsProvider() {
    private RectF mRect = new RectF();

    @Override
    public final RectF getCropBounds() {
      mRect.left = Edge.LEFT.getCoordinate();
      mRect.right = Edge.RIGHT.getCoordinate();
      mRect.top = Edge.TOP.getCoordinate();
      mRect.bottom = Edge.BOTTOM.getCoordinate();
      return mRect;
    }
  };

  @Override
  public void onCreate(Bundle icicle) {
    super.onCreate(icicle);

    setContentView(R.layout.image_crop);

    ButterKnife.bind(this);

    mContentResolver = this.getContentResolver();
    StatusBarUtils.setStatusBarColor(this, Color.BLACK, false, false);
    zoomImageView = (KwaiZoomImageView) findViewById(R.id.image_editor);
    cropOverlay = (CropOverlayView) findViewById(R.id.crop_overlay);
    mTitle.setText("预览");

    aspectX = getIntent().getIntExtra("aspectX", 1);
    aspectY = getIntent().getIntExtra("aspectY", 1);

    // Ratio is height over width: aspectX=4, aspectY=3 gives 0.75.
    cropOverlay.setRectRatio((aspectY * 1.0F) / aspectX);

    // Without a temp file there is no default output, so the screen closes.
    if (!createTempFile()) {
      finish();
      return;
    }
    tempPath = tempFile.getPath();
    outputUri = Uri.fromFile(new File(tempPath));
    // init() waits for the overlay to be laid out, since the crop bounds come from the overlay's
    // edges. Later callbacks refresh the zoom view only when the overlay's box actually moved.
    cropOverlay.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
      @Override
      public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (!layoutDone) {
          init();
          zoomImageView.update();
          layoutDone = true;
        } else {
          if (left == oldLeft && top == oldTop && right == oldRight && bottom == oldBottom) {
            return;
          }
          zoomImageView.update();
        }

      }
    });

    zoomImageView.setBoundsProvider(cropBoundsProvider);
    zoomImageView.setAutoSetMinScale(true);

  }

  private void init() {
    Intent intent = getIntent();

    //读一些配置项
    Bundle extras = intent.getExtras();
    if (extras != null) {
      // Any non-null circleCrop string turns on the round overlay, whatever its value.
      if (extras.getString("circleCrop") != null) {
        cropOverlay.setDrawCircle(true);
      }

      outputUri = extras.getParcelable(MediaStore.EXTRA_OUTPUT);
      if (outputUri != null) {
        String outputFormatString = extras.getString("outputFormat");
        // Read only when an output URI was given; the string must name a Bitmap.CompressFormat
        // constant such as PNG, or valueOf throws IllegalArgumentException.
        if (outputFormatString != null) {
          outputFormat = Bitmap.CompressFormat.valueOf(
                  outputFormatString);
        }
      }
      outputWidth = extras.getInt("outputX");
      outputHeight = extras.getInt("outputY");
    }

    // 如果有数据，尝试读取出来，如果没有，结束
    Uri uri = intent.getData();
    if (uri != null) {
      inputPath = null;
      // content URIs are resolved to a file path through the MediaStore DATA column; any other
      // scheme uses the URI's path, falling back to the whole URI string.
      if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
        Cursor cursor = MediaStore.Images.Media.query(getContentResolver(),
                uri, new String[] {MediaStore.Images.Media.DATA});
        if (cursor != null) {
          if (cursor.moveToFirst()) {
            inputPath = cursor.getString(0);
          }
          cursor.close();
        }
      } else {
        inputPath = uri.getPath();
        if (inputPath == null) {
          inputPath = uri.toString();
        }
      }
      // Both failure cases report the intent to CrashReporter and close the screen.
      if (inputPath != null) {
        zoomImageView.setImageFile(new File(inputPath), 0, 0);
      } else {
        CrashReporter.postCatchedException(new Exception("crop start error no file path" + intent.toString()));
        finish();
      }
    } else {
      CrashReporter.postCatchedException(new Exception("crop start error no data" + intent.toString()));
      finish();
    }
  }

  @Override
  protected void onDestroy() {
    // GC hint for bitmap
    if (zoomImageView.getDrawable() != null && zoomImageView.getDrawable() instanceof BitmapDrawable) {
      Bitmap bitmap = ((BitmapDrawable) zoomImageView.getDrawable()).getBitmap();
      if (bitmap != null && !bitmap.isRecycled()) {
        bitmap.recycle();
      }
    }
    // The temp file stays only when the caller was handed it as the result.
    if (tempFile != null && !(resultFileWritten && Uri.fromFile(tempFile).equals(outputUri))) {
      tempFile.delete();
    }
    super.onDestroy();
  }

  /**
   * Chooses one of three result forms. A 'data' parcelable or a true 'return-data' in the launch
   * extras sends the bitmap back inline. Otherwise it is written to outputUri and that URI string
   * becomes the result intent's action. If the write fails, the bitmap is inserted into the media
   * store with the crop rectangle attached. The screen finishes in every case once bmp is
   * non-null.
   */
  private void setResultBitmap(Bitmap bmp) {
    if (bmp == null) {
      return;
    }
    Bundle extra = getIntent().getExtras();
    if (extra != null && (extra.getParcelable("data") != null || extra.getBoolean("return-data"))) {
      Bundle newExtra = new Bundle();
      newExtra.putParcelable("data", bmp);
      setResult(RESULT_OK,
              (new Intent()).setAction("inline-data")
                      .putExtras(newExtra));
    } else {
      Bundle newExtra = new Bundle();
      newExtra.putInt("outputX", bmp.getWidth());
      newExtra.putInt("outputY", bmp.getHeight());

      boolean successWriteFile = saveBitmap(bmp);
      if (successWriteFile) {
        // Marking the write lets onDestroy keep the temp file while outputUri still points at it.
        resultFileWritten = true;
        // Recycled only on the file path; the inline path keeps the bitmap because it travels in
        // the result.
        if (!bmp.isRecycled()) {
          bmp.recycle();
        }
        setResult(RESULT_OK, (new Intent(outputUri.toString())).putExtras(newExtra));
      } else {
        newExtra.putString("rect", cropOverlay.getImageBounds().toString());
        try {
          String insertedImageUri = MediaStore.Images.Media.insertImage(mContentResolver, bmp, "Cropped", "Cropped");
          setResult(RESULT_OK, (new Intent()).setAction(insertedImageUri).putExtras(newExtra));
        } catch (Exception e) {
          CrashReporter.postCatchedException(e);
        }
      }
    }
    finish();
  }

  /**
   * Creates the file in TempDirProvider's directory, with a random name between 'temp_photo' and
   * '.jpg'.
   */
  private boolean createTempFile() {
    try {

      tempFile =  File.createTempFile("temp_photo", ".jpg",
              SingletonFactory.get(TempDirProvider.class).getTempDir());
    } catch (IOException e) {
      e.printStackTrace();
      CrashReporter.postCatchedException(e);
      return false;
    }
    return true;
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle state) {
    super.onSaveInstanceState(state);
    state.putBoolean("restoreState", true);
  }

  /**
   * Loads the input file again through ImageLoader instead of reusing the zoom view's drawable;
   * all cropping happens in onLoadSuccess.
   */
  private void cropImage() {

    ImageLoadCallback loadCallback = new ImageLoadCallback() {
      @Override
      public void onLoadStarted() {

      }

      @Override
      public void onLoadSuccess(@Nullable Drawable drawable) {
        RectF imageBounds = zoomImageView.getDisplayRect();
        // Anything other than a BitmapDrawable, or a missing display rect, is ignored and the
        // screen stays open.
        if (!(drawable instanceof BitmapDrawable) || drawable == null || imageBounds == null) {
          return;
        }
        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
        if (bitmapDrawable == null || bitmapDrawable.getBitmap() == null) {
          return;
        }
        // Screen-to-bitmap factor: a 2000 px wide bitmap shown 1000 px wide gives scale 2, so a
        // crop edge 150 px right of the image's left edge maps to x = 300 in the bitmap.
        float scale = 1.0F * bitmapDrawable.getBitmap().getWidth() / imageBounds.width();
        RectF clipRect = cropBoundsProvider.getCropBounds();
        float left = (clipRect.left - imageBounds.left) * scale;
        float top = (clipRect.top - imageBounds.top) * scale;
        Matrix rotateMatrix;
        rotateMatrix = new Matrix();
        rotateMatrix.setRotate(zoomImageView.getRotation());

        // With scale 2, a 500x500 crop and outputX=outputY=200, each ratio is (200/500)/2 = 0.2,
        // so outputScale is 0.2 and the 1000 px crop comes out at 200 px.
        if (outputWidth != 0 && outputHeight != 0) {
          outputScale = Math.min((1.0F * outputWidth / clipRect.width()) / scale,
                  (1.0F * outputHeight / clipRect.height()) / scale);
        }
        // Only downscaling is applied; setScale resets the matrix, so the rotation set above takes
        // effect only when no downscaling is needed.
        if (outputScale < 1.0F) {
          rotateMatrix.setScale(outputScale, outputScale);
        }

        try {
          int width;
          int height;

          width = ((BitmapDrawable) drawable).getBitmap().getWidth();
          height = ((BitmapDrawable) drawable).getBitmap().getHeight();

          // Left and top are clamped at 0 and the size capped at the bitmap's own size. A crop
          // that still runs past the right or bottom edge makes createBitmap throw, and the catch
          // reports the sizes involved.
          Bitmap cropBitMap = Bitmap.createBitmap(((BitmapDrawable) drawable).getBitmap(), (int)Math.max(0, left), (int)Math.max( 0, top),
                  (int)Math.min(clipRect.width() * scale, width),
                  (int)Math.min(clipRect.height() * scale, height),
                  rotateMatrix, false);

          setResultBitmap(cropBitMap);
        } catch (Exception e) {
          int bitmapW = bitmapDrawable.getBitmap() == null ? 0 : bitmapDrawable.getBitmap().getWidth();
          int bitmapH = bitmapDrawable.getBitmap() == null ? 0 : bitmapDrawable.getBitmap().getHeight();
          String clipRectStr = clipRect == null ? "null" : clipRect.toString();
          String displayRectStr = imageBounds == null ? "null" : imageBounds.toString();
          CrashReporter.postCatchedException(new Exception("load size:" + bitmapW +
                  "-" + bitmapH + ";clip rect:" + clipRectStr + ";display rect:" + displayRectStr +
                  ";scale:" + scale + ";", e));
        }
      }

      @Override
      public void onProgress(float progress) {

      }
    };
    ImageLoader.load(
            ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(new File(inputPath)))
                    .build(), loadCallback);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        super.onBackPressed();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  /**
   * Compresses at quality 90 in outputFormat and closes the stream even if compress throws. It
   * returns false when there is no outputUri or the stream can't be opened.
   */
  boolean saveBitmap(Bitmap bitmap) {
    if (null != outputUri) {
      OutputStream out = null;
      try {
        out = mContentResolver.openOutputStream(outputUri);
      } catch (IOException e) {
        e.printStackTrace();
        return false;
      }
      if (out != null) {
        try {
          bitmap.compress(outputFormat, 90, out);
        } finally {
          closeSilently(out);
        }
      }
      return true;
    }
    return false;
  }

  /**
   * Swallows any Throwable from close, runtime errors included.
   */
  private static void closeSilently(Closeable c) {
    if (c == null) {
      return;
    }
    try {
      c.close();
    } catch (Throwable t) {
      // do nothing
    }
  }

  private void cancel() {
    setResult(Activity.RESULT_CANCELED, new Intent());
    finish();
  }

  /**
   * Back reports RESULT_CANCELED with an empty intent.
   */
  @OnClick(R.id.action_bar_left_btn)
  public void onBackClick(View v) {
    setResult(Activity.RESULT_CANCELED, new Intent());
    finish();
  }

  /**
   * Confirm starts an asynchronous reload; the result is set and the screen closed only from the
   * load callback.
   */
  @OnClick(R.id.action_bar_right_btn)
  public void onConfirmClick(View v) {
    cropImage();
  }
}
