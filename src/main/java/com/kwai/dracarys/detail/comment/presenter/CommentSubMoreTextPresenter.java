/*
 * On each bind, sets the more button's text to either a generic prompt or a reply count taken from
 * the parent comment.
 */
package com.kwai.dracarys.detail.comment.presenter;

import android.widget.TextView;

import butterknife.BindView;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.detail.comment.CommentListUtils;
import com.kwai.dracarys.detail.comment.CommentModel;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.velbeno.gifshow.dialog.UiHelper;

public class CommentSubMoreTextPresenter extends PresenterBase
{
  @BindView(R.id.sub_comment_more)
  TextView mMoreTextView;

  CommentModel comment;

  private void updateText() {
    CommentModel parent = comment.getParent();

    boolean loadingSubComment = parent.anonymous || parent.replying;

    // && binds tighter than ||, so the generic text is chosen whenever the visible count exceeds
    // threshold with tailFlag clear, or neither anonymous nor replying is set, or preferred is
    // false.
    if (CommentListUtils.countVisibleComments(parent) > parent.threshold &&
        !parent.tailFlag || !loadingSubComment || !parent.preferred) {
      mMoreTextView.setText(R.string.click_to_view_more);
    } else {
      // A count above 1 uses the plural string and 0 or 1 the singular one; for example, 3 formats
      // click_to_view_sub_comments with 3.
      int numComments = parent.getChildCount();
      mMoreTextView.setText(UiHelper.formatStringRes(
          (numComments > 1)
              ? R.string.click_to_view_sub_comments
              : R.string.click_to_view_an_sub_comment,
          numComments));
    }
  }

  @Override
  protected final void onBind() {
    updateText();
  }
}
