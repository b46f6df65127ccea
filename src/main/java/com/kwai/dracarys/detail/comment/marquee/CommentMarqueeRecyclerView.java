/*
 * A RecyclerView for the comment marquee that takes no touch input itself and fades one edge of
 * its content. After the normal draw, drawFadingEdge erases a strip at the top or the bottom with
 * a DST_OUT gradient paint. drawBottomFadingEdge picks the edge and fadingEdgeLength sets the
 * strip height. A hardware layer on Lollipop and later, or a software layer below that, gives the
 * erase an offscreen buffer. setVisibility reports real visibility changes to one
 * VisibleChangedListener.
 */
package com.kwai.dracarys.detail.comment.marquee;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.velbeno.gifshow.dialog.UiHelper;
import com.velbeno.widget.CustomFadeEdgeRecyclerView;

public class CommentMarqueeRecyclerView extends CustomFadeEdgeRecyclerView {

    public interface VisibleChangedListener {
        void onVisibleChanged();
    }

    private Paint fadePaint;
    private Shader topFadeShader;
    private Shader bottomFadeShader;
    private Matrix fadeMatrix;
    private int fadingEdgeLength;

    private VisibleChangedListener visibleChangedListener;
    private boolean drawBottomFadingEdge;

    public CommentMarqueeRecyclerView(Context context) {
        this(context, null);
    }

    public CommentMarqueeRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentMarqueeRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Together with the touch overrides below, this keeps the user from scrolling the list.
        setEnabled(false);
        setHasFixedSize(true);

        fadePaint = new Paint();
        // Both gradients span 0 to 1 in y; fadeMatrix stretches them to the strip height at draw
        // time.
        topFadeShader = new LinearGradient(0, 0, 0, 1, Color.BLACK, Color.TRANSPARENT, Shader.TileMode.CLAMP);
        bottomFadeShader = new LinearGradient(0, 0, 0, 1, Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP);
        // DST_OUT removes existing pixels in proportion to the paint's alpha. The black end erases
        // content fully and the transparent end keeps it.
        fadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        fadeMatrix = new Matrix();
        // 24 dp until setCustomFadingEdgeLength replaces it. The new length is used on the next
        // draw.
        fadingEdgeLength = UiHelper.dpToPx(24);
        updateLayerType();
    }

    private void updateLayerType() {
        if (isLayerTypeSupported()) {
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public void setCustomFadingEdgeLength(int length) {
        fadingEdgeLength = length;
    }

    // Erases a gradient strip at the top or bottom edge so the content fades out there.
    private void drawFadingEdge(Canvas canvas) {
        final int fadeHeight = fadingEdgeLength;
        // Example: a height of 600 and a length of 72 put the bottom strip at 528 to 600, fully
        // erased at 600. The top strip runs from 0 to 72 and is fully erased at 0.
        final int top = drawBottomFadingEdge ? getHeight() - fadeHeight : 0;
        final int width = getWidth();

        fadeMatrix.setScale(1, fadeHeight);
        fadeMatrix.postTranslate(0, top);
        if (drawBottomFadingEdge) {
            bottomFadeShader.setLocalMatrix(fadeMatrix);
            fadePaint.setShader(bottomFadeShader);
        } else {
            topFadeShader.setLocalMatrix(fadeMatrix);
            fadePaint.setShader(topFadeShader);
        }
        canvas.drawRect(0, top, width, top + fadeHeight, fadePaint);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Never intercepts, so child views still receive their own touches and clicks.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Never consumes a touch, so the event goes back to the parent and the list itself does
        // not scroll.
        return false;
    }

    private static boolean isLayerTypeSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public void setOnVisibleChangedListener(VisibleChangedListener visibleChangedListener) {
        this.visibleChangedListener = visibleChangedListener;
    }

    @Override
    public void setVisibility(int visibility) {

        // Skipping an unchanged value keeps the listener from firing on repeated calls.
        if (visibility == getVisibility()) {
            return;
        }
        super.setVisibility(visibility);
        // Runs after super, so the listener reads the new value from getVisibility.
        if (visibleChangedListener != null) {
            visibleChangedListener.onVisibleChanged();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // The fade runs after super.draw, so it erases the children as well.
        drawFadingEdge(canvas);
    }

    public void setDrawBottomFadingEdge(boolean drawBottomFadingEdge) {
        this.drawBottomFadingEdge = drawBottomFadingEdge;
    }
}
