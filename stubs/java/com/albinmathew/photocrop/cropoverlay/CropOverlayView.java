// Stand-in for the photocrop library (com.albinmathew.photocrop, not served by any registry),
// written from the app's callers: a fixed crop window of the given height/width ratio, centred in
// the view with a margin, the outside dimmed; the window's edges are published through Edge.
package com.albinmathew.photocrop.cropoverlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.albinmathew.photocrop.cropoverlay.edge.Edge;

public class CropOverlayView extends View {
    private static final float MARGIN_DP = 16;
    private final Paint dim = new Paint();
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF window = new RectF();
    private float rectRatio = 1;
    private boolean drawCircle;

    public CropOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dim.setColor(0x99000000);
        border.setColor(Color.WHITE);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /** Height over width of the crop window. */
    public void setRectRatio(float rectRatio) {
        this.rectRatio = rectRatio;
        requestLayout();
    }

    public void setDrawCircle(boolean drawCircle) {
        this.drawCircle = drawCircle;
        invalidate();
    }

    public Rect getImageBounds() {
        Rect bounds = new Rect();
        window.round(bounds);
        return bounds;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        float margin = MARGIN_DP * getResources().getDisplayMetrics().density;
        float width = Math.max(0, right - left - 2 * margin);
        float height = width * rectRatio;
        float maxHeight = Math.max(0, bottom - top - 2 * margin);
        if (height > maxHeight) {
            height = maxHeight;
            width = rectRatio == 0 ? 0 : height / rectRatio;
        }
        float cx = (right - left) / 2f;
        float cy = (bottom - top) / 2f;
        window.set(cx - width / 2, cy - height / 2, cx + width / 2, cy + height / 2);
        Edge.LEFT.setCoordinate(window.left);
        Edge.TOP.setCoordinate(window.top);
        Edge.RIGHT.setCoordinate(window.right);
        Edge.BOTTOM.setCoordinate(window.bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (drawCircle) {
            outside.addOval(window, Path.Direction.CW);
            canvas.drawPath(outside, dim);
            canvas.drawOval(window, border);
        } else {
            outside.addRect(window, Path.Direction.CW);
            canvas.drawPath(outside, dim);
            canvas.drawRect(window, border);
        }
    }
}
