/*
 * Looks up the eight views of the more-options panel by id and assigns them to the presenter's
 * fields; unbind nulls the same eight fields. Every lookup is required, so a missing id fails
 * during construction. The phone-number and cache-size rows are also type-checked as TextView.
 */
package com.kwai.dracarys.profile.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;

public class MyProfileMorePresenter_ViewBinding implements Unbinder {
  private MyProfileMorePresenter target;

  @UiThread
  public MyProfileMorePresenter_ViewBinding(MyProfileMorePresenter target, View source) {
    this.target = target;

    target.myLike = Utils.findRequiredView(source, R.id.my_like, "field 'myLike'");
    target.phoneBind = Utils.findRequiredView(source, R.id.bind_phone, "field 'phoneBind'");
    // findRequiredViewAsType fails with an error naming the field if the view at this id is not a
    // TextView.
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumber'", TextView.class);
    target.clearCache = Utils.findRequiredView(source, R.id.clear_cache, "field 'clearCache'");
    target.cacheSize = Utils.findRequiredViewAsType(source, R.id.cache_size, "field 'cacheSize'", TextView.class);
    target.feedback = Utils.findRequiredView(source, R.id.feedback, "field 'feedback'");
    target.about = Utils.findRequiredView(source, R.id.about, "field 'about'");
    target.logout = Utils.findRequiredView(source, R.id.logout, "field 'logout'");
  }

  @Override
  @CallSuper
  public final void unbind() {
    MyProfileMorePresenter target = this.target;
    // target is nulled before the fields are cleared, so a second unbind throws here instead of
    // clearing the fields again.
    if (target == null) {throw new IllegalStateException("Bindings already cleared.");}
    this.target = null;

    target.myLike = null;
    target.phoneBind = null;
    target.phoneNumber = null;
    target.clearCache = null;
    target.cacheSize = null;
    target.feedback = null;
    target.about = null;
    target.logout = null;
  }
}
