/*
 * Sizes and pads a root comment's views. onCreate reads the padding values once and fixes the
 * width of the content text. onBind then picks the frame's bottom padding from the comment's
 * children, and leaves local comments and layouts without a frame untouched.
 */
package com.kwai.dracarys.detail.comment.presenter;

import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.AppStyles;
import com.kwai.dracarys.detail.comment.CommentModel;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.velbeno.gifshow.dialog.UiHelper;

public class RootCommentSizeAdjustPresenter extends PresenterBase {

  @Nullable
  @BindView(R.id.comment_frame)
  View mCommentFrame;
  @Nullable
  @BindView(R.id.comment)
  TextView mContentView;

  CommentModel comment;

  private int defaultPadding;
  private int marginDefault;
  private int moreCommentPadding;


  @Override
  protected final void onCreate() {
    super.onCreate();

    TypedArray a = getContext()
        .getTheme()
        .obtainStyledAttributes(AppStyles.Styleables.PhotoTheme);

    // attribute index within PhotoTheme
    defaultPadding = a.getDimensionPixelSize(
        85,
        UiHelper.dimenPixelOffset(com.velbeno.widget.R.dimen.margin_default));
    a.recycle();

    marginDefault = UiHelper.dimenPixelOffset(com.velbeno.widget.R.dimen.margin_default);
    moreCommentPadding = UiHelper.dimenPixelOffset(R.dimen.more_comment_padding);
    // The content view is optional in the layout, so the width is applied only when it exists.
    if (mContentView != null) {
      ViewGroup.MarginLayoutParams lp =
          (ViewGroup.MarginLayoutParams) mContentView.getLayoutParams();
      lp.width = computeContentWidth();
      mContentView.setLayoutParams(lp);
    }
  }

  @Override
  protected final void onBind() {
    super.onBind();
    // The top padding is defaultPadding. The bottom padding is marginDefault when
    // getLastVisibleChild returns a child, moreCommentPadding when there are children but none is
    // returned, and defaultPadding when there are no children.
    if (mCommentFrame != null && !comment.local) {
      if (comment.hasChildren()) {
        if (null != comment.getLastVisibleChild()) {
          mCommentFrame.setPadding(0, defaultPadding, 0, marginDefault);
        } else {
          mCommentFrame.setPadding(0, defaultPadding, 0, moreCommentPadding);
        }
      } else {
        mCommentFrame.setPadding(0, defaultPadding, 0, defaultPadding);
      }
    }
  }

  /**
   * Width is the screen's smaller side minus the left content margin and the right column width,
   * for example 1080 - 150 - 120 = 810 px. Using the smaller side keeps the width the same in
   * either orientation.
   */
  private static int computeContentWidth() {

    return UiHelper.screenMinSide()
        - UiHelper.dimenPixelOffset(R.dimen.root_comment_content_margin_left)
        - UiHelper.dimenPixelOffset(R.dimen.comment_right_width);
  }
}
