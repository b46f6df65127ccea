/*
 * Like emojis are placed in this layout and flown from a fixed start point near the bottom center
 * to a random end point. Each layout that changes to a non-zero size rebuilds the pools of
 * candidate x and y coordinates, and getEndPoint picks one of each at random. A ValueAnimator that
 * yields PointF values drives PositionUpdater to move a child. LikeViewAnimatorListener shows that
 * child when the animation starts and removes it from this layout when it ends.
 */
package com.kwai.cosmicvideo.view.like;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.annimon.stream.Stream;
import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.util.ScreenUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class SeriesEndLikeDrawView extends RelativeLayout {
    private static final int BOTTOM_MARGIN = ScreenUtils.dpToPx(30.0f);
    /**
     * onLayout adds these two offsets together to get the smallest candidate y.
     */
    public static final int MAX_OFFSET = ScreenUtils.dpToPx(80.0f);
    public static final int MIN_OFFSET = ScreenUtils.dpToPx(-80.0f);
    public final Random random = new Random();
    private int height;
    private int width;
    private List<Integer> xPositions = new ArrayList();
    /**
     * Stays null until the first layout with a changed, non-zero size, and getEndPoint needs it.
     */
    private List<Integer> yPositions;
    /**
     * Holds 300 through 499, because the end of the range is exclusive.
     */
    public List<Long> durations = Stream.range(300L, 500L).toList();
    public List<Boolean> allTrueFlags = Arrays.asList(new Boolean[]{true, true, true});
    public List<Boolean> oneInFourFlags = Arrays.asList(new Boolean[]{true, false, false, false});
    public List<Integer> emojiResIds = Arrays.asList(new Integer[]{R.drawable.like_emoji_1, R.drawable.like_emoji_2,
            R.drawable.like_emoji_3, R.drawable.like_emoji_4, R.drawable.like_emoji_5, R.drawable.like_emoji_6,
            R.drawable.like_emoji_7, R.drawable.like_emoji_8, R.drawable.like_emoji_9});
    public List<Integer> sizeChoices = Stream.of(new Integer[]{Integer.valueOf(40), Integer.valueOf(60)}).toList();

    /**
     * The animator must yield PointF values or the cast throws; with a null target, each update
     * does nothing.
     */
    public final class PositionUpdater implements ValueAnimator.AnimatorUpdateListener {
        private View target;

        public PositionUpdater(View view) {
            this.target = view;
        }

        @Override
        public final void onAnimationUpdate(ValueAnimator valueAnimator) {
            PointF pointF = (PointF) valueAnimator.getAnimatedValue();
            if (this.target != null) {
                this.target.setX(pointF.x);
                this.target.setY(pointF.y);
            }
        }
    }

    /**
     * Being static, it holds the parent layout as a field so it can detach the child when the
     * animation finishes.
     */
    public static final class LikeViewAnimatorListener extends AnimatorListenerAdapter {
        final SeriesEndLikeDrawView drawView;
        final View view;

        public LikeViewAnimatorListener(SeriesEndLikeDrawView seriesEndLikeDrawView, View view) {
            super();
            this.drawView = seriesEndLikeDrawView;
            this.view = view;
        }

        @Override
        public final void onAnimationStart(Animator animator) {
            super.onAnimationStart(animator);
            if (this.view != null) {
                this.view.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public final void onAnimationCancel(Animator animator) {
            super.onAnimationCancel(animator);
        }

        @Override
        public final void onAnimationEnd(Animator animator) {
            super.onAnimationEnd(animator);
            if (this.view != null) {
                this.view.setVisibility(View.GONE);
                this.drawView.removeView(this.view);
            }
        }
    }

    public SeriesEndLikeDrawView(Context context) {
        super(context);
    }

    public SeriesEndLikeDrawView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SeriesEndLikeDrawView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public SeriesEndLikeDrawView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.width = right - left;
        this.height = bottom - top;
        // The pools are rebuilt only when the bounds changed, so later layouts at the same size
        // keep the existing lists.
        if (this.width != 0 && this.height != 0 && changed) {
            // Positive x positions on both sides, leaving a small gap around the horizontal center
            this.xPositions.clear();
            // Example: a width of 1000 gives a half of 500 and a gap of 20, so the left band is
            // 1..479 and the right band 520..999. The filter drops 0.
            this.xPositions.addAll(Stream.range(0, (int) (((float) (this.width / 2)) - (((float) this.width) * 0.01f * 2.0f))).filter(position -> position > 0).toList());
            this.xPositions.addAll(Stream.range((int) (((float) (this.width / 2)) + (((float) this.width) * 0.01f * 2.0f)), this.width).filter(position -> position > 0).toList());
            int maxY = this.height - BOTTOM_MARGIN;
            int minY = MAX_OFFSET + MIN_OFFSET;
            // If the view is shorter than the bottom margin, maxY falls back to 50.
            if (maxY <= 0) {
                maxY = 50;
            }
            // When minY is greater than maxY the range starts at 0 instead, and only positive
            // values are kept. For example, minY 0 and maxY 900 give 1..899.
            this.yPositions = Stream.range(minY <= maxY ? minY : 0, maxY).filter(position -> position > 0).toList();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public PointF getStartPoint() {
        // x is 15 dp left of the horizontal center. y is getBottom, which is measured in the
        // parent's coordinates.
        return new PointF((getWidth() / 2) - ScreenUtils.dpToPx(15.0f), getBottom());
    }

    public PointF getEndPoint() {
        // Needs an earlier layout that filled both pools. Before any layout yPositions is null,
        // and an empty pool makes nextInt throw.
        return new PointF(this.xPositions.get(this.random.nextInt(this.xPositions.size())).intValue(), this.yPositions.get(this.random.nextInt(this.yPositions.size())).intValue());
    }
}
