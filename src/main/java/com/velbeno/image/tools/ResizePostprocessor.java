/*
 * Fresco postprocessor that redraws a decoded bitmap at a new size. process works out the output
 * size from the target width, target height and resize mode. It then draws the source, scaled,
 * into a bitmap from the pipeline's factory and returns a reference to it.
 * getPostprocessorCacheKey encodes the same three settings, so outputs made with different
 * settings are cached apart.
 */
package com.velbeno.image.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.request.BasePostprocessor;

public final class ResizePostprocessor extends BasePostprocessor {
    private int targetWidth;
    private int targetHeight;
    private ResizeType resizeType;

    /**
     * KEEP_WIDTH_HEIGHT stretches to the exact targets. The other two keep the aspect ratio by
     * choosing the larger or the smaller of the two per-axis scales.
     */
    public enum ResizeType {
        USE_MAX_RATIO, USE_MIN_RATIO, KEEP_WIDTH_HEIGHT
    }

    @Override
    public final CacheKey getPostprocessorCacheKey() {
        // Produces a key such as "100x100_USE_MAX_RATIO". Any setting that changes the output must
        // appear here, or a cached result from other settings would be reused.
        return new SimpleCacheKey(this.targetWidth + "x" + this.targetHeight + "_" + this.resizeType);
    }

    @Override
    public final CloseableReference<Bitmap> process(Bitmap source, PlatformBitmapFactory bitmapFactory) {
        int dstWidth;
        int dstHeight;
        if (this.resizeType == ResizeType.KEEP_WIDTH_HEIGHT) {
            dstWidth = this.targetWidth;
            dstHeight = this.targetHeight;
        } else {
            float ratio;
            int srcWidth = source.getWidth();
            int srcHeight = source.getHeight();
            float ratioWidth = 0.0f;
            float ratioHeight = 0.0f;
            // A non-positive target leaves its ratio at 0, which marks that axis as unconstrained.
            if (this.targetWidth > 0) {
                ratioWidth = this.targetWidth * 1.0f / srcWidth;
            }
            if (this.targetHeight > 0) {
                ratioHeight = this.targetHeight * 1.0f / srcHeight;
            }
            // With one axis unconstrained, the other axis's ratio scales both sides. For example,
            // width 100 alone on a 400x200 source gives 0.25 and an output of 100x50. If both axes
            // are unconstrained, the method throws.
            if (ratioWidth == 0.0f || ratioHeight == 0.0f) {
                ratio = ratioWidth;
                if (ratioWidth == 0.0f) {
                    if (ratioHeight == 0.0f) {
                        throw new IllegalArgumentException("width and height can't all be null.");
                    }
                    ratio = ratioHeight;
                }
            } else if (this.resizeType == ResizeType.USE_MAX_RATIO) {
                ratio = Math.max(ratioWidth, ratioHeight);
            } else {
                ratio = Math.min(ratioWidth, ratioHeight);
            }
            // The cast truncates, so fractional sizes round down.
            dstWidth = (int) (srcWidth * ratio);
            dstHeight = (int) (ratio * srcHeight);
        }
        CloseableReference<Bitmap> animatedBitmap = bitmapFactory.createBitmap(dstWidth, dstHeight, source.getConfig());
        Bitmap result = animatedBitmap.get();
        // The scale is recomputed from the truncated integer size, so the drawn image fills the
        // destination exactly.
        float scaleX = (float) dstWidth / source.getWidth();
        float scaleY = (float) dstHeight / source.getHeight();
        Matrix m = new Matrix();
        m.setScale(scaleX, scaleY);
        Canvas canvas = new Canvas();
        Paint paint = new Paint();
        // Filtering smooths the pixels when the image is scaled up or down.
        paint.setFilterBitmap(true);
        if (!m.rectStaysRect()) {
            paint.setAntiAlias(true);
        }
        // Copying density and alpha over keeps the result at the source's display density and
        // preserves its transparency.
        result.setDensity(source.getDensity());
        result.setHasAlpha(source.hasAlpha());
        canvas.setBitmap(result);
        canvas.concat(m);
        canvas.drawBitmap(source, 0.0f, 0.0f, paint);
        // Detaches the canvas from the result bitmap once drawing is done.
        canvas.setBitmap(null);
        try {
            // The clone is the reference handed to the caller. Closing the local reference in
            // finally leaves the caller as the only holder, so the bitmap is released when the
            // caller closes it.
            CloseableReference<Bitmap> resultRef = CloseableReference.cloneOrNull(animatedBitmap);
            return resultRef;
        } finally {
            CloseableReference.closeSafely(animatedBitmap);
        }
    }
}
