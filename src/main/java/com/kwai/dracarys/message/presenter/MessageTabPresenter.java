/*
 * Presenter for a message tab screen; its back button, wired by its view binding, finishes the
 * hosting activity.
 */
package com.kwai.dracarys.message.presenter;

import butterknife.OnClick;

import com.kwai.cosmicvideo.R;
import com.smile.gifmaker.mvps.presenter.PresenterBase;

public class MessageTabPresenter extends PresenterBase {


  @Override
  protected final void onBind() {
    super.onBind();
  }

  @OnClick(R.id.btn_back)
  void back() {
    getActivity().finish();
  }
}
