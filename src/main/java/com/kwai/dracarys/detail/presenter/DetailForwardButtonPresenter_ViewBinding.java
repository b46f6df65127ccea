/*
 * Binds the presenter's share icon to the detail_share_icon view in the source, failing with an
 * exception naming the field if it is missing. unbind clears the field and throws
 * IllegalStateException if called twice.
 */
package com.kwai.dracarys.detail.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;

public class DetailForwardButtonPresenter_ViewBinding implements Unbinder {
  private DetailForwardButtonPresenter target;

  @UiThread
  public DetailForwardButtonPresenter_ViewBinding(DetailForwardButtonPresenter target, View source) {
    this.target = target;

    target.mShareIcon = Utils.findRequiredView(source, R.id.detail_share_icon, "field 'mShareIcon'");
  }

  @Override
  @CallSuper
  public final void unbind() {
    DetailForwardButtonPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShareIcon = null;
  }
}
