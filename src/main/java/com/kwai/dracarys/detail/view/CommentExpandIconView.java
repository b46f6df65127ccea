package com.kwai.dracarys.detail.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The handle over the comment panel: a flat bar that bends into a downward arrow while the panel
 * is dragged down.
 */
public class CommentExpandIconView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float move;

    public CommentExpandIconView(Context context) {
        this(context, null);
    }

    public CommentExpandIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFBBBBBB);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density * 3);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * The panel's offset from its resting place in pixels; 0 draws the flat bar.
     */
    public void setMove(float move) {
        this.move = move;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float bend = Math.min(Math.max(move, 0), h) / 2;
        canvas.drawLine(w / 4, h / 2 - bend / 2, w / 2, h / 2 + bend / 2, paint);
        canvas.drawLine(w / 2, h / 2 + bend / 2, w * 3 / 4, h / 2 - bend / 2, paint);
    }
}
