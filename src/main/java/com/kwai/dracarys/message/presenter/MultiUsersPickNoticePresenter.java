package com.kwai.dracarys.message.presenter;

import android.widget.TextView;

import butterknife.BindView;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.message.inbox.MessageItem;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.velbeno.gifshow.image.KwaiBindableImageView;

/**
 * Two avatars, a works cover and a title are bound. onBind sets none of them and does not read
 * notice.
 */
public class MultiUsersPickNoticePresenter extends PresenterBase   {

  @BindView(R.id.avatar1)   KwaiBindableImageView avatar1;
  @BindView(R.id.avatar2)   KwaiBindableImageView avatar2;
  @BindView(R.id.works_cover)   KwaiBindableImageView cover;
  @BindView(com.kwai.emotion.R.id.title)   TextView title;

  MessageItem notice;

  @Override
  protected final void onBind() {
    super.onBind();
  }
}
