/*
 * Immutable pairing of a FeedInfo with a source type and a scene, each an int from the nested
 * SourceKind and SceneKind constant groups. Both groups use the values 1 to 3 and copy their
 * private arrays on request. Every constructor ends in the three-argument one, which stores the
 * values without checking them.
 */
package com.kwai.dracarys.detail.model;

import com.kwai.dracarys.data.video.model.FeedInfo;

public final class FeedConfig {
  public static final class SourceKind {
    public static final int first = 1;

    public static final int second = 2;

    public static final int third = 3;

    private static final int[] allValues = {first, second, third};

    private SourceKind() {}

    private static int[] copyValues() {
      return allValues.clone();
    }
  }

  public static final class SceneKind {
    public static final int first = 1;
    public static final int second = 2;
    public static final int third = 3;

    private static final int[] allValues = {first, second, third};

    private SceneKind() {}

    private static int[] copyValues() {
      return allValues.clone();
    }
  }

  public final FeedInfo feedInfo;

  /**
   * {@link SourceKind}
   */
  public final int sourceType;

  /**
   * {@link SceneKind}
   */
  public final int scene;

  /**
   * Defaults to SourceKind.third and SceneKind.first, so new FeedConfig(info) equals new
   * FeedConfig(info, 3, 1).
   */
  public FeedConfig(FeedInfo feedInfo) {
    this(feedInfo, SourceKind.third, SceneKind.first);
  }

  /**
   * Keeps the default SourceKind.third and lets only the scene vary.
   */
  private FeedConfig(FeedInfo feedInfo, int sceneKind) {
    this(feedInfo, SourceKind.third, sceneKind);
  }

  /**
   * Any int is accepted for both kinds, including values outside 1 to 3.
   */
  public FeedConfig(FeedInfo feedInfo,
      int sourceType,
      int scene) {
    this.feedInfo = feedInfo;
    this.sourceType = sourceType;
    this.scene = scene;
  }
}
