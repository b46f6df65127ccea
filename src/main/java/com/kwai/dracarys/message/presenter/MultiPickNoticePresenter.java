/*
 * Holds a multi-works recycler view, a title and an avatar for a notice row; onBind returns when
 * no notice is set and otherwise leaves these views as they are.
 */
package com.kwai.dracarys.message.presenter;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.message.inbox.MessageItem;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.velbeno.gifshow.image.KwaiImageView;

public class MultiPickNoticePresenter extends PresenterBase {

  @BindView(R.id.multi_works_recyclerview)   RecyclerView multiRecyclerView;
  @BindView(com.kwai.emotion.R.id.title)   TextView        title;
  @BindView(R.id.avatar)   KwaiImageView avatar;

  MessageItem notice;

  @Override
  protected final void onBind() {
    super.onBind();
    if (this.notice == null) {
      return;
    }

  }
}
