/*
 * Looks up the recycler view, title and avatar that MultiPickNoticePresenter requires from the row
 * view, and nulls those fields on unbind.
 */
package com.kwai.dracarys.message.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class MultiPickNoticePresenter_ViewBinding implements Unbinder {
  private MultiPickNoticePresenter target;

  @UiThread
  public MultiPickNoticePresenter_ViewBinding(MultiPickNoticePresenter target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or its view has another type, naming the field in
    // the message; the title id comes from the emotion module's R class.
    target.multiRecyclerView = Utils.findRequiredViewAsType(source, R.id.multi_works_recyclerview, "field 'multiRecyclerView'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, com.kwai.emotion.R.id.title, "field 'title'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", KwaiImageView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    MultiPickNoticePresenter target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiRecyclerView = null;
    target.title = null;
    target.avatar = null;
  }
}
