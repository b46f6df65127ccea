/*
 * Fans the callbacks of one TextureView out to its listeners in the order they were added. Because
 * the list is copy-on-write, an add or remove during a callback does not disturb the loop already
 * running, which still sees the listeners it started with.
 */
package com.velbeno.utility.view;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import java.util.concurrent.CopyOnWriteArrayList;

/** One SurfaceTextureListener for a TextureView that hands every event to all added listeners. */
public class CompositeSurfaceTextureListener implements TextureView.SurfaceTextureListener {
  /**
   * Each add or remove copies the array, which is cheap for a few listeners; the frequent
   * per-frame onSurfaceTextureUpdated only iterates it.
   */
  private final CopyOnWriteArrayList<TextureView.SurfaceTextureListener> listeners = new CopyOnWriteArrayList<>();

  public void add(TextureView.SurfaceTextureListener listener) {
    // addIfAbsent stops a listener from being added twice, which would make it receive every event
    // twice.
    listeners.addIfAbsent(listener);
  }

  public void remove(TextureView.SurfaceTextureListener listener) {
    listeners.remove(listener);
  }

  @Override
  public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
    for (TextureView.SurfaceTextureListener l : listeners) {
      l.onSurfaceTextureAvailable(surface, width, height);
    }
  }

  @Override
  public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    for (TextureView.SurfaceTextureListener l : listeners) {
      l.onSurfaceTextureSizeChanged(surface, width, height);
    }
  }

  /** The surface is released only when every listener agrees. */
  @Override
  public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
    // Starts as true, so with no listeners the surface is released. The non-short-circuit &= still
    // calls every listener after one returns false; results true, false, true give false.
    boolean release = true;
    for (TextureView.SurfaceTextureListener l : listeners) {
      release &= l.onSurfaceTextureDestroyed(surface);
    }
    return release;
  }

  @Override
  public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    for (TextureView.SurfaceTextureListener l : listeners) {
      l.onSurfaceTextureUpdated(surface);
    }
  }
}
