package com.kwai.cosmicvideo.image;

import android.graphics.Matrix;
import android.graphics.Rect;

import com.facebook.drawee.drawable.ScalingUtils;

/** Scales an image to cover its view, keeping its top edge: covers and watermarks show their top. */
public class ImageDisplayOptions extends ScalingUtils.AbstractScaleType {
    @Override
    public void getTransformImpl(Matrix outTransform, Rect parentRect, int childWidth, int childHeight,
                                 float focusX, float focusY, float scaleX, float scaleY) {
        float scale = Math.max(scaleX, scaleY);
        float dx = parentRect.left + (parentRect.width() - childWidth * scale) * 0.5f;
        outTransform.setScale(scale, scale);
        outTransform.postTranslate((int) (dx + 0.5f), parentRect.top);
    }
}
