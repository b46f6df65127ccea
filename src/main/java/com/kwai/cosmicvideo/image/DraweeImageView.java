/*
 * Wraps Fresco's SimpleDraweeView so callers can hand over an array of image requests and a
 * listener. createControllerBuilder turns them into a controller builder, and bindRequests builds
 * that controller and installs it on the view. A null or empty array yields no builder, and the
 * view's controller is then set to null.
 */
package com.kwai.cosmicvideo.image;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;

/** A Fresco image view that loads the first available of several requests. */
public class DraweeImageView extends SimpleDraweeView {
    public DraweeImageView(Context context) {
        super(context);
    }

    public DraweeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A builder for the requests, reusing this view's controller; null when there is no request. */
    public PipelineDraweeControllerBuilder createControllerBuilder(ControllerListener listener, Object callerContext,
                                                                   ImageRequest[] requests) {
        if (requests == null || requests.length == 0) {
            return null;
        }
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        // Passing the current controller lets Fresco reuse it instead of allocating a new one on
        // each bind.
        builder.setOldController(getController());
        builder.setCallerContext(callerContext);
        builder.setControllerListener(listener);
        // Fresco tries the requests in array order, showing the first that succeeds and moving to
        // the next on failure.
        builder.setFirstAvailableImageRequests(requests);
        return builder;
    }

    /**
     * KwaiImageView binds through this; with no requests the controller becomes null, which
     * removes whatever image the view showed before.
     */
    protected void bindRequests(ControllerListener listener, Object callerContext, ImageRequest[] requests) {
        PipelineDraweeControllerBuilder builder = createControllerBuilder(listener, callerContext, requests);
        setController(builder == null ? null : builder.build());
    }
}
