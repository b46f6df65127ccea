/*
 * Finds MessageTitlePresenter's required title view on construction and nulls it on unbind. A
 * second unbind throws IllegalStateException because the first one clears target.
 */
package com.kwai.dracarys.message.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.emotion.R;

public class MessageTitlePresenter_ViewBinding implements Unbinder {
  private MessageTitlePresenter target;

  @UiThread
  public MessageTitlePresenter_ViewBinding(MessageTitlePresenter target, View source) {
    this.target = target;

    // Throws during construction if the title view is missing or is not a TextView.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    MessageTitlePresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
