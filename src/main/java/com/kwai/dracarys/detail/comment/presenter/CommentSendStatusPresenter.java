/*
 * On each bind, shows the send-failure icon for comments of type REPLY and sets it GONE for every
 * other type. comment must be set before onBind, since its type is read without a null check.
 */
package com.kwai.dracarys.detail.comment.presenter;

import android.view.View;

import butterknife.BindView;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.detail.comment.CommentModel;
import com.smile.gifmaker.mvps.presenter.PresenterBase;

public class CommentSendStatusPresenter extends PresenterBase {

  @BindView(R.id.send_fail_img)
  View mFailView;

  CommentModel comment;

  @Override
  protected final void onBind() {
    if (comment.getType() == CommentModel.CommentType.REPLY) {
      mFailView.setVisibility(View.VISIBLE);
    } else {
      mFailView.setVisibility(View.GONE);
    }
  }
}
