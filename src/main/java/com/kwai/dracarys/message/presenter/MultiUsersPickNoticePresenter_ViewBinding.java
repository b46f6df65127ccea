/*
 * Wires MultiUsersPickNoticePresenter's four views from the row view in the constructor and clears
 * them in unbind, which throws if called a second time.
 */
package com.kwai.dracarys.message.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class MultiUsersPickNoticePresenter_ViewBinding implements Unbinder {
  private MultiUsersPickNoticePresenter target;

  @UiThread
  public MultiUsersPickNoticePresenter_ViewBinding(MultiUsersPickNoticePresenter target,
      View source) {
    this.target = target;

    // The two avatars and the cover use the app's R ids and the title uses the emotion module's;
    // each lookup throws if the view is missing or has the wrong type.
    target.avatar1 = Utils.findRequiredViewAsType(source, R.id.avatar1, "field 'avatar1'", KwaiImageView.class);
    target.avatar2 = Utils.findRequiredViewAsType(source, R.id.avatar2, "field 'avatar2'", KwaiImageView.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.works_cover, "field 'cover'", KwaiImageView.class);
    target.title = Utils.findRequiredViewAsType(source, com.kwai.emotion.R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    MultiUsersPickNoticePresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the presenter no longer keeps the row's views reachable.
    target.avatar1 = null;
    target.avatar2 = null;
    target.cover = null;
    target.title = null;
  }
}
