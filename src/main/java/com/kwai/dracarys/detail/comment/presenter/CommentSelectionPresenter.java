/*
 * Flashes the background of a comment row marked top. onBind first drops any pending or running
 * highlight from the row's previous comment. It then either restores the default background or
 * paints the start color and, after HIGHLIGHT_DELAY_MS, fades to the end color over
 * ANIM_DURATION_MS. When the fade ends the top flags are cleared, so a later bind of the same
 * comment shows the plain background.
 */
package com.kwai.dracarys.detail.comment.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.LinearInterpolator;

import butterknife.BindView;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.AppStyles;
import com.kwai.dracarys.detail.comment.CommentModel;
import com.smile.gifmaker.mvps.presenter.PresenterBase;

public class CommentSelectionPresenter extends PresenterBase {
  /**
   * How long the start color holds before the fade begins.
   */
  private static final int HIGHLIGHT_DELAY_MS = 1000;

  private static final int ANIM_DURATION_MS = 300;

  CommentModel comment;

  @Nullable
  CommentModel selectedComment;

  @BindView(R.id.comment_frame) View mFrameView;

  /**
   * Carries the delayed fade; its queue is emptied on bind and destroy so a callback from an
   * earlier bind or a destroyed row never runs.
   */
  private Handler mHandler = new Handler();

  @Nullable
  private ObjectAnimator mBgAnimator;

  Drawable defaultBackground;
  private Drawable highlightDrawable;
  int highlightStartColor = Color.WHITE;
  int highlightEndColor;

  @Override protected void onCreate() {
    super.onCreate();
    TypedArray photoThemeAttr = getContext().getTheme()
        .obtainStyledAttributes(AppStyles.Styleables.PhotoTheme);
    highlightDrawable = photoThemeAttr.getDrawable(82);
    defaultBackground = photoThemeAttr.getDrawable(19);
    highlightStartColor = photoThemeAttr.getColor(42, 0);
    highlightEndColor = photoThemeAttr.getColor(43, 0);
    photoThemeAttr.recycle();
  }

  @Override protected void onBind() {
    mFrameView.clearAnimation();
    // Rows are rebound to other comments, so leftovers of the previous bind go first. Listeners
    // are removed before cancel so the old end handler can't clear top flags or reset this
    // background.
    mHandler.removeCallbacksAndMessages(null);
    if (mBgAnimator != null) {
      mBgAnimator.removeAllListeners();
      mBgAnimator.cancel();
      mBgAnimator = null;
    }
    // Highlights when this comment is the selected one and the selection is marked top, or when
    // the comment itself is marked top.
    if (selectedComment != null && comment.equals(selectedComment) && selectedComment.top) {
      highlightThenClear();
    } else if (comment.top) {
      highlightThenClear();
    } else {
      mFrameView.setBackgroundDrawable(defaultBackground);
    }
  }

  private void highlightThenClear() {
    mFrameView.setBackgroundColor(highlightStartColor);
    mHandler.postDelayed(this::animateHighlight, HIGHLIGHT_DELAY_MS);
  }

  private void animateHighlight() {
    // Checked because this runs a second after being posted, when the frame field may already be
    // null.
    if (mFrameView == null) {
      return;
    }
    ObjectAnimator bgAnimator = ObjectAnimator.ofInt(mFrameView,
        "backgroundColor", new int[] { highlightStartColor, highlightEndColor });
    // ArgbEvaluator blends alpha, red, green and blue separately; plain int interpolation of the
    // packed color would pass through unrelated colors.
    bgAnimator.setEvaluator(new ArgbEvaluator());
    mBgAnimator = bgAnimator;
    bgAnimator.setDuration(ANIM_DURATION_MS);
    bgAnimator.setInterpolator(new LinearInterpolator());
    bgAnimator.addListener(new AnimatorListenerAdapter() {
      // Clears top on both models so rebinding doesn't flash again, then swaps the flat color back
      // to the themed drawable.
      @Override public void onAnimationEnd(Animator animation) {
        if (selectedComment != null) {
          selectedComment.top = false;
        }
        if (comment != null) {
          comment.top = false;
        }
        if (mFrameView != null) {
          mFrameView.setBackgroundDrawable(defaultBackground);
        }
      }
    });
    bgAnimator.start();
  }

  private void animateHighlightNow() {
    ObjectAnimator bgAnimator = ObjectAnimator.ofInt(mFrameView,
        "backgroundColor", new int[] { highlightStartColor, highlightEndColor });
    bgAnimator.setEvaluator(new ArgbEvaluator());
    bgAnimator.setDuration(ANIM_DURATION_MS);
    bgAnimator.setInterpolator(new LinearInterpolator());
    bgAnimator.addListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationEnd(Animator animation) {
        if (selectedComment != null) {
          selectedComment.top = false;
        }
        if (comment != null) {
          comment.top = false;
        }
        if (mFrameView != null) {
          mFrameView.setBackgroundDrawable(defaultBackground);
        }
      }
    });
    bgAnimator.start();
  }

  /**
   * Drops a pending fade so it can't start after destroy.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    mHandler.removeCallbacksAndMessages(null);
  }
}
