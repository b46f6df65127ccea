/*
 * Receives a User, cast from Object, and shows the presenter's follow button when that user is
 * neither followed nor requested; otherwise it hides the button.
 */
package com.kwai.dracarys.detail.presenter;

import com.kwai.dracarys.user.User;

import io.reactivex.functions.Consumer;

final class FollowUserConsumer implements Consumer {
  private final DetailFollowButtonPresenter presenter;

  @Override public final void accept(Object user) {
    if (!((User) user).isFollowingOrFollowRequesting()) {
      presenter.showFollowButton();
      return;
    }
    presenter.hideFollowButton();
  }

  FollowUserConsumer(DetailFollowButtonPresenter presenter) {
    this.presenter = presenter;
  }
}
