/*
 * Loads images into a Fresco SimpleDraweeView by building a new pipeline controller for each
 * request. applyUri and applyUrl turn the source into an ImageRequest, pass the current controller
 * as the old controller so Fresco can reuse it, and install the built controller. applyUrl removes
 * the controller when given null. createRequest adds resize options only when both sizes are
 * positive. buildController wraps the same chain around a listener the caller supplies.
 */
package com.kwai.yoda.view;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class YodaDraweeView
  extends SimpleDraweeView
{
  public YodaDraweeView(Context paramContext)
  {
    super(paramContext);
  }
  
  private PipelineDraweeControllerBuilder buildController(com.facebook.drawee.controller.ControllerListener<com.facebook.imagepipeline.image.ImageInfo> paramd, ImageRequest paramd1)
  {
    // Each chained builder setter returns the generic builder type, so every step is cast back to
    // PipelineDraweeControllerBuilder before the next call.
    return (PipelineDraweeControllerBuilder)((PipelineDraweeControllerBuilder)((PipelineDraweeControllerBuilder)com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setOldController(getController())).setImageRequest(paramd1)).setControllerListener(paramd);
  }
  
  private void applyUrl(@Nullable String paramString)
  {
    // A null URL detaches the current controller instead of building a request, so no image
    // request is made.
    if (paramString == null)
    {
      setController(null);
      return;
    }
    ImageRequest localRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(paramString)).build();
    setController(((PipelineDraweeControllerBuilder)((PipelineDraweeControllerBuilder)((PipelineDraweeControllerBuilder)com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setOldController(getController())).setImageRequest(localRequest)).setControllerListener((com.facebook.drawee.controller.ControllerListener)null)).build());
  }
  
  private static ImageRequest createRequest(@NonNull Uri paramUri, int paramInt1, int paramInt2)
  {
    ImageRequestBuilder locale = ImageRequestBuilder.newBuilderWithSource(paramUri);
    // Resize needs both sides positive. For example, (200, 0) skips this branch and builds a plain
    // request with no resize hint.
    if ((paramInt1 > 0) && (paramInt2 > 0)) {
      locale.setResizeOptions(new com.facebook.imagepipeline.common.ResizeOptions(paramInt1, paramInt2));
    }
    return locale.build();
  }
  
  public final ImageRequest applyUri(@NonNull Uri paramUri)
  {
    // No listener and no resize options, unlike the chain in buildController and createRequest.
    ImageRequest localRequest = ImageRequestBuilder.newBuilderWithSource(paramUri).build();
    setController(((PipelineDraweeControllerBuilder)((PipelineDraweeControllerBuilder)((PipelineDraweeControllerBuilder)com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setOldController(getController())).setImageRequest(localRequest)).setControllerListener((com.facebook.drawee.controller.ControllerListener)null)).build());
    // Returns the request that was installed, so the caller holds the same object the controller
    // loads.
    return localRequest;
  }
  
  private static com.facebook.drawee.controller.ControllerListener<com.facebook.imagepipeline.image.ImageInfo> passThroughListener(com.facebook.drawee.controller.ControllerListener<com.facebook.imagepipeline.image.ImageInfo> paramd)
  {
    return paramd;
  }
}
