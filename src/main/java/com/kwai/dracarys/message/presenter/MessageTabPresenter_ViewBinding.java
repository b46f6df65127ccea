/*
 * Attaches the back button's click handler for MessageTabPresenter and keeps the button in a field
 * so unbind can detach it.
 */
package com.kwai.dracarys.message.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;

public class MessageTabPresenter_ViewBinding implements Unbinder {
  private MessageTabPresenter target;

  private View btnBack;

  @UiThread
  public MessageTabPresenter_ViewBinding(final MessageTabPresenter target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
    btnBack = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a double tap
    // calls back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public final void unbind() {
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listener drops the anonymous class's reference to target.
    btnBack.setOnClickListener(null);
    btnBack = null;

  }
}
