/*
 * Shows a notice's text in the title view on each bind and leaves the view unchanged when no
 * notice is set.
 */
package com.kwai.dracarys.message.presenter;

import android.widget.TextView;

import butterknife.BindView;

import com.kwai.dracarys.message.inbox.MessageItem;
import com.kwai.emotion.R;
import com.smile.gifmaker.mvps.presenter.PresenterBase;

public class MessageTitlePresenter extends PresenterBase   {

  @BindView(R.id.title)   TextView title;

  MessageItem notice;

  @Override
  protected final void onBind() {
    super.onBind();
    if (notice == null) {
      return;
    }
    title.setText(notice.text);
  }
}
