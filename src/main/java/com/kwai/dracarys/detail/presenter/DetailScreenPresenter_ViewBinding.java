/*
 * Connects DetailScreenPresenter to its layout: it finds the required marquee view by id and
 * assigns it to mMarqueeView. unbind clears that field, and a second unbind throws.
 */
package com.kwai.dracarys.detail.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;

public class DetailScreenPresenter_ViewBinding implements Unbinder {
  private DetailScreenPresenter target;

  @UiThread
  public DetailScreenPresenter_ViewBinding(DetailScreenPresenter target, View source) {
    this.target = target;

    target.mMarqueeView = Utils.findRequiredView(source, R.id.marquee_view, "field 'mMarqueeView'");
  }

  @Override
  @CallSuper
  public final void unbind() {
    DetailScreenPresenter target = this.target;
    // Fails loudly on a repeated unbind instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMarqueeView = null;
  }
}
