/*
 * Wires ImageCropActivity's views found under a root view. The two action bar buttons are stored
 * in the activity's fields and given debounced click listeners that call onBackClick and
 * onConfirmClick, and the title TextView is stored as well. unbind() clears those fields and
 * listeners and may run only once; a second call throws IllegalStateException.
 */
package com.kwai.dracarys.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;

public class ImageCropActivity_ViewBinding implements Unbinder {
  private ImageCropActivity target;

  private View leftButtonView;
  private View rightButtonView;

  @UiThread
  private ImageCropActivity_ViewBinding(ImageCropActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageCropActivity_ViewBinding(final ImageCropActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, using the description to name the field and
    // method in its message.
    view = Utils.findRequiredView(source, R.id.action_bar_left_btn, "field 'mBackBtn' and method 'onBackClick'");
    target.mBackBtn = view;
    leftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_bar_right_btn, "field 'mConfirmBtn' and method 'onConfirmClick'");

    target.mConfirmBtn = view;
    rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onConfirmClick(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, com.kwai.opensdk.R.id.action_bar_title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    // Nulling the field before clearing the views is what sends a repeat call into the else
    // branch.
    ImageCropActivity target = this.target;
    if (target != null) {
      this.target = null;

      target.mBackBtn = null;
      target.mConfirmBtn = null;
      target.mTitle = null;

      leftButtonView.setOnClickListener(null);
      leftButtonView = null;

      rightButtonView.setOnClickListener(null);
      rightButtonView = null;
    }
    else {
      throw new IllegalStateException("Bindings already cleared.");
    }
  }
}
