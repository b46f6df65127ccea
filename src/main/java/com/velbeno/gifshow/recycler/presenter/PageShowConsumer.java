/*
 * Applies tab visibility to a TabPageShowPresenter: true shows the loading view only while
 * pageShown is false, false hides it.
 */
package com.velbeno.gifshow.recycler.presenter;

import io.reactivex.functions.Consumer;

final class PageShowConsumer implements Consumer<Object> {
  private final TabPageShowPresenter presenter;

  @Override
  public final void accept(Object isShown) {
    TabPageShowPresenter presenter = this.presenter;
    if ((Boolean) isShown) {
      if (!presenter.pageShown) {
        presenter.showLoading();
      }
    } else {
      presenter.hideLoading();
    }
  }

  PageShowConsumer(TabPageShowPresenter presenter) {
    this.presenter = presenter;
  }
}
