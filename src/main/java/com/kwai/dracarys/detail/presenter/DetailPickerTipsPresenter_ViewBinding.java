/*
 * Connects DetailPickerTipsPresenter to its layout. The constructor finds each of the eight views
 * by id under the given root and assigns it to the matching presenter field, and unbind clears
 * those fields again. Utils.findRequiredView throws an exception naming the field when an id is
 * missing, and the typed variants also cast to TextView or KwaiImageView.
 */
package com.kwai.dracarys.detail.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class DetailPickerTipsPresenter_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards means the bindings are cleared.
   */
  private DetailPickerTipsPresenter target;

  @UiThread
  public DetailPickerTipsPresenter_ViewBinding(DetailPickerTipsPresenter target, View source) {
    this.target = target;

    target.mPickerTipsLayout = Utils.findRequiredView(source, R.id.picker_tips_layout, "field 'mPickerTipsLayout'");
    target.mPickerTipsContent = Utils.findRequiredViewAsType(source, R.id.picker_tips_content, "field 'mPickerTipsContent'", TextView.class);
    target.mPickedView = Utils.findRequiredViewAsType(source, R.id.picked, "field 'mPickedView'", TextView.class);
    target.mPickerFollowView = Utils.findRequiredViewAsType(source, R.id.picker_follow_view, "field 'mPickerFollowView'", TextView.class);
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.picker_avatar, "field 'mAvatarView'", KwaiImageView.class);
    target.mPickerTipsContentLayout = Utils.findRequiredView(source, R.id.picker_tips_content_layout, "field 'mPickerTipsContentLayout'");
    target.mPickerTipsBackground = Utils.findRequiredView(source, R.id.pick_tips_background, "field 'mPickerTipsBackground'");
    target.mPickView = Utils.findRequiredView(source, R.id.pick_view, "field 'mPickView'");
  }

  @Override
  @CallSuper
  public final void unbind() {
    DetailPickerTipsPresenter target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPickerTipsLayout = null;
    target.mPickerTipsContent = null;
    target.mPickedView = null;
    target.mPickerFollowView = null;
    target.mAvatarView = null;
    target.mPickerTipsContentLayout = null;
    target.mPickerTipsBackground = null;
    target.mPickView = null;
  }
}
