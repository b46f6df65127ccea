/*
 * Declares two avatars, a works cover and a title for a notice row with several users; onBind only
 * runs the base class's binding and sets none of these views.
 */
package com.kwai.dracarys.message.presenter;

import android.widget.TextView;

import butterknife.BindView;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.message.inbox.MessageItem;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.velbeno.gifshow.image.KwaiImageView;

public class MultiUsersPickNoticePresenter extends PresenterBase   {

  @BindView(R.id.avatar1)   KwaiImageView avatar1;
  @BindView(R.id.avatar2)   KwaiImageView avatar2;
  @BindView(R.id.works_cover)   KwaiImageView cover;
  @BindView(com.kwai.emotion.R.id.title)   TextView title;

  MessageItem notice;

  @Override
  protected final void onBind() {
    super.onBind();
  }
}
