package com.kwai.dracarys.detail.presenter.preload;

import android.graphics.Point;

import io.reactivex.functions.Consumer;

/**
 * Starts preloading only when the emitted point equals this presenter's current point. Other
 * points are ignored.
 */
final class PhotoPreloadConsumer implements Consumer {
  private final PhotoPreloadPresenter presenter;

  @Override
  public final void accept(Object point) {
    Point target = (Point) point;
    presenter.log("call preload startPreload point:" + target);
    if (target.equals(presenter.photoPoint.get())) {
      presenter.log("pre preload startPreload");
      presenter.removeCurrentPoint();
      presenter.startPreload();
    }
  }

  PhotoPreloadConsumer(PhotoPreloadPresenter presenter) {
    this.presenter = presenter;
  }
}
