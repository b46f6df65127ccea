// Stand-in for the maker's KPG image decoder SDK (com.kwai.sdk.libkpg). The native KPG codec is not
// rebuilt: after the 3-byte header the stand-in decodes the picture with Android's own decoders.
package com.kwai.sdk.libkpg;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.facebook.imagepipeline.bitmaps.SimpleBitmapReleaser;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.decoder.ImageDecoder;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.image.ImmutableQualityInfo;
import com.facebook.imagepipeline.image.QualityInfo;
import com.facebook.imagepipeline.memory.PoolFactory;

import java.io.IOException;
import java.io.InputStream;

public class KpgImageDecoder implements ImageDecoder {
  private final PoolFactory poolFactory;

  public KpgImageDecoder(PoolFactory poolFactory) {
    this.poolFactory = poolFactory;
  }

  @Override
  public CloseableImage decode(EncodedImage encodedImage, int length, QualityInfo qualityInfo,
      ImageDecodeOptions options) {
    try (InputStream in = encodedImage.getInputStream()) {
      in.skip(3);
      Bitmap bitmap = BitmapFactory.decodeStream(in);
      if (bitmap == null) {
        throw new IllegalArgumentException("undecodable KPG image");
      }
      return new CloseableStaticBitmap(bitmap, SimpleBitmapReleaser.getInstance(),
          ImmutableQualityInfo.FULL_QUALITY, encodedImage.getRotationAngle());
    } catch (IOException e) {
      throw new IllegalArgumentException(e);
    }
  }
}
