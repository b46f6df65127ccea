/*
 * Binds the presenter's edit-info button from the header view and routes its clicks to
 * onEditInfoClick through a debouncing listener. unbind undoes both steps and can run only once.
 */
package com.kwai.dracarys.profile.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;

public class MyProfileEditInfomationPresenter_ViewBinding implements Unbinder {
  private MyProfileEditInfomationPresenter target;

  /**
   * Kept so unbind can remove the click listener from this same view after the presenter's field
   * has been cleared.
   */
  private View editInfoView;

  @UiThread
  public MyProfileEditInfomationPresenter_ViewBinding(final MyProfileEditInfomationPresenter target,
      View source) {
    this.target = target;

    View view;
    // A required lookup: if the header button id is missing from the layout, construction fails,
    // and the description names the field and the method.
    view = Utils.findRequiredView(source, R.id.profile_header_button, "field 'mEditInfoBtn' and method 'onEditInfoClick'");
    target.mEditInfoBtn = Utils.castView(view, R.id.profile_header_button, "field 'mEditInfoBtn'", TextView.class);
    editInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onEditInfoClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public final void unbind() {
    MyProfileEditInfomationPresenter target = this.target;
    // The first unbind nulls target, so a second call stops here with an exception.
    if (target == null) {throw new IllegalStateException("Bindings already cleared.");}
    this.target = null;

    target.mEditInfoBtn = null;

    editInfoView.setOnClickListener(null);
    editInfoView = null;
  }
}
