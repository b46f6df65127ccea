package com.kwai.cosmicvideo.view.like;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/** A point along the quadratic Bezier curve from start to end through the control point. */
public class BezierEvaluator implements TypeEvaluator<PointF> {
    private final PointF controlPoint;

    public BezierEvaluator(PointF controlPoint) {
        this.controlPoint = controlPoint;
    }

    @Override
    public PointF evaluate(float t, PointF start, PointF end) {
        float u = 1.0f - t;
        return new PointF(u * u * start.x + 2 * t * u * controlPoint.x + t * t * end.x,
                u * u * start.y + 2 * t * u * controlPoint.y + t * t * end.y);
    }
}
