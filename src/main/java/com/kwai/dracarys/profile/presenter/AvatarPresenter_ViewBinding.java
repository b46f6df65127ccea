/*
 * Binds AvatarPresenter's views and click handlers from a source view and undoes this in unbind.
 * The change button and the preview root both get debouncing listeners that call onChangeClick and
 * onRootViewClick, and both views are kept so unbind can detach those listeners. A missing
 * required view fails in the constructor, and a second unbind throws because the first one clears
 * target.
 */
package com.kwai.dracarys.profile.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;
import com.velbeno.gifshow.image.KwaiImageView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

public class AvatarPresenter_ViewBinding implements Unbinder {
  private AvatarPresenter target;

  private View view2131296320;

  private View view2131296325;

  @UiThread
  public AvatarPresenter_ViewBinding(final AvatarPresenter target, View source) {
    this.target = target;

    target.mAvatarShowCase = Utils.findRequiredViewAsType(source, R.id.avatar_preview, "field 'mAvatarShowCase'", KwaiImageView.class);
    View view;
    // The change button is looked up once and serves both as the mChangeAvatar field and as the
    // source of clicks.
    view = Utils.findRequiredView(source, R.id.avatar_change, "field 'mChangeAvatar' and method 'onChangeClick'");
    target.mChangeAvatar = Utils.castView(view, R.id.avatar_change, "field 'mChangeAvatar'", TextView.class);
    view2131296320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeClick(p0);
      }
    });
    target.mLoading = Utils.findRequiredView(source, R.id.loading, "field 'mLoading'");
    view = Utils.findRequiredView(source, R.id.avatar_preview_root, "method 'onRootViewClick'");
    view2131296325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRootViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public final void unbind() {
    AvatarPresenter target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared before the fields so that a repeated unbind fails the check above.
    this.target = null;

    target.mAvatarShowCase = null;
    target.mChangeAvatar = null;
    target.mLoading = null;

    view2131296320.setOnClickListener(null);
    view2131296320 = null;
    view2131296325.setOnClickListener(null);
    view2131296325 = null;
  }
}
