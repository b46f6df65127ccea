package com.kwai.dracarys.swipe;

/**
 * Follows the horizontal movement of one gesture: whether it has taken a direction, whether it
 * turned back since, and its latest horizontal speed in units per second.
 */
final class SwipeGestureTracker {
  private final int unit;
  boolean hasDirection;
  boolean directionChanged;
  float velocityX;
  private boolean started;
  private float lastX;
  private long lastTime;
  private int direction;

  /** @param unit the distance, in pixels, that one unit of speed covers per second */
  SwipeGestureTracker(int unit) {
    this.unit = Math.max(1, unit);
  }

  void reset() {
    started = false;
    hasDirection = false;
    directionChanged = false;
    velocityX = 0;
    direction = 0;
  }

  void addMovement(float x, float y, long eventTime) {
    if (started) {
      float dx = x - lastX;
      long dt = eventTime - lastTime;
      if (dt > 0) {
        velocityX = dx * 1000f / (unit * dt);
      }
      int moved = dx > 0 ? 1 : dx < 0 ? -1 : 0;
      if (moved != 0) {
        if (hasDirection && moved != direction) {
          directionChanged = true;
        }
        hasDirection = true;
        direction = moved;
      }
    }
    started = true;
    lastX = x;
    lastTime = eventTime;
  }
}
