/*
 * Checks that a KwaiImageView bound to two CDNUrl entries still ends up displaying an image when
 * the first entry points at a file that does not exist. Fresco is set up with Java-side settings,
 * and a real 6x4 PNG is written to the cache directory. The test then polls the view's hierarchy
 * until it holds an image.
 */
package com.velbeno.gifshow.image;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.velbeno.gifshow.model.CDNUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A picture given as several CDN addresses: the first address that loads is shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KwaiImageViewTest {
  @Test
  public void aFailingAddressFallsBackToTheNextOne() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    // Fresco's Java parts: SoLoader needs a library dir, pooled bytes and transcoding stay in Java.
    app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
    Fresco.initialize(app, ImagePipelineConfig.newBuilder(app)
        .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
        .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
        .build());
    File picture = new File(app.getCacheDir(), "cover.png");
    try (FileOutputStream out = new FileOutputStream(picture)) {
      // NATIVE graphics mode makes this produce real PNG bytes that Fresco can decode. PNG is
      // lossless, so the quality of 100 has no effect.
      Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    CDNUrl missing = new CDNUrl("cdn-a", Uri.fromFile(new File(app.getCacheDir(), "missing.png")).toString());
    CDNUrl present = new CDNUrl("cdn-b", Uri.fromFile(picture).toString());

    KwaiImageView view = new KwaiImageView(app);
    view.bindUrls(new CDNUrl[] {missing, present});
    // In Fresco, attaching the controller is what submits the image request, as it would for a
    // view shown on screen.
    view.getController().onAttach();
    // Up to 3000 rounds of 50 ms. Each round runs pending main-looper work so the decoded result
    // can reach the hierarchy.
    for (int i = 0; i < 3000 && !view.getHierarchy().hasImage(); i++) {
      Thread.sleep(50);
      ShadowLooper.idleMainLooper();
    }
    assertTrue(view.getHierarchy().hasImage());
  }
}
