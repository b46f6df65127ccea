/*
 * A Fresco postprocessor that blurs the decoded bitmap in place with RenderScript's intrinsic
 * Gaussian blur. Its cache key is built from the source url, so later requests for the same
 * blurred cover can be served from cache.
 */
package com.kwai.cosmicvideo.image.processor;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.imagepipeline.request.BasePostprocessor;

/** Blurs a cover (radius 25) for a page's background; the blurred bitmap is cached under its url. */
public class BlurPostprocessor extends BasePostprocessor {
    /**
     * 25 is the largest radius ScriptIntrinsicBlur accepts.
     */
    static final float RADIUS = 25.0f;
    private final String url;
    private final RenderScript renderScript;

    public BlurPostprocessor(String url, RenderScript renderScript) {
        this.url = url;
        this.renderScript = renderScript;
    }

    @Override
    public void process(Bitmap bitmap) {
        Allocation allocation = Allocation.createFromBitmap(renderScript, bitmap);
        // The blur needs a separate output allocation of the same type as the input.
        Allocation output = Allocation.createTyped(renderScript, allocation.getType());
        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        blur.setRadius(RADIUS);
        blur.setInput(allocation);
        blur.forEach(output);
        // Copying back overwrites the pipeline's bitmap, which is how the blurred pixels reach the
        // view.
        output.copyTo(bitmap);
        // Releases the RenderScript objects made for this call; the RenderScript context belongs
        // to the caller and stays open.
        allocation.destroy();
        output.destroy();
        blur.destroy();
    }

    @Override
    public String getName() {
        return "BlurPostprocessor";
    }

    @Override
    public CacheKey getPostprocessorCacheKey() {
        // Keyed by url alone, so any two blur processors for the same url share cached output.
        return new SimpleCacheKey("blur_" + url);
    }
}
