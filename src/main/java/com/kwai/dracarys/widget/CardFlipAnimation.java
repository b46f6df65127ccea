/*
 * Rotates a view about the y axis with a Camera on each frame, mapping interpolated time 0 to 1
 * onto 0 to 180 degrees. For example, 0.5 gives 90 degrees, with the view seen edge-on.
 */
package com.kwai.dracarys.widget;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view half a turn about its vertical axis through the given centre, seen from the
 * camera's location.
 */
public final class CardFlipAnimation extends Animation {
  public Camera camera = new Camera();
  public float locationX;
  public float locationY;
  public float locationZ = -8;
  private final float centerX;
  private final float centerY;

  public CardFlipAnimation(float centerX, float centerY) {
    this.centerX = centerX;
    this.centerY = centerY;
  }

  @Override
  protected void applyTransformation(float interpolatedTime, Transformation t) {
    Matrix matrix = t.getMatrix();
    // save and restore keep each frame's rotation from adding onto the last one.
    camera.save();
    camera.setLocation(locationX, locationY, locationZ);
    camera.rotateY(180 * interpolatedTime);
    camera.getMatrix(matrix);
    camera.restore();
    // Moving the centre to the origin before the turn and back after it makes the view pivot on
    // that centre.
    matrix.preTranslate(-centerX, -centerY);
    matrix.postTranslate(centerX, centerY);
  }
}
