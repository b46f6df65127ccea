/*
 * Immutable playback settings: a scene from FeedConfig.SceneKind plus preload and loop flags.
 */
package com.kwai.dracarys.detail.model;

public final class PlayOptions {
  /**
   * {@link FeedConfig.SceneKind}
   */
  public final int scene;

  public final boolean preload;

  public final boolean loop;

  /**
   * Two-argument form defaults loop to true, so (2, false) becomes (2, false, true).
   */
  private PlayOptions(int scene, boolean preload) {
    this(scene, preload, true);
  }

  public PlayOptions(int scene, boolean preload, boolean loop) {
    this.scene = scene;
    this.preload = preload;
    this.loop = loop;
  }
}
