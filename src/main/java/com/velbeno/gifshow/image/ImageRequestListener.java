package com.velbeno.gifshow.image;

import com.facebook.imagepipeline.listener.BaseRequestListener;
import com.velbeno.gifshow.image.scene.ImageScene;

/**
 * Listens to the image requests of one scene (or, without a scene, to all of them).
 */
public class ImageRequestListener extends BaseRequestListener {
  public final ImageScene scene;

  public ImageRequestListener() {
    this(new Builder());
  }

  public ImageRequestListener(Builder builder) {
    this.scene = builder.scene;
  }

  public static class Builder {
    public ImageScene scene;
  }
}
