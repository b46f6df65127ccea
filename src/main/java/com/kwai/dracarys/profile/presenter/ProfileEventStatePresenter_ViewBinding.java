/*
 * Fills the eight view fields of ProfileEventStatePresenter from a source view, and clears them
 * again in unbind. Each id is looked up with ButterKnife's required lookups, which throw when the
 * view is missing. So a layout without any one of these ids fails here rather than later in
 * onBind.
 */
package com.kwai.dracarys.profile.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class ProfileEventStatePresenter_ViewBinding implements Unbinder {
  private ProfileEventStatePresenter target;

  @UiThread
  public ProfileEventStatePresenter_ViewBinding(ProfileEventStatePresenter target, View source) {
    this.target = target;

    // Plain View fields use findRequiredView; the TextView, ProgressBar and KwaiImageView fields
    // use the typed lookup, which also fails when the view has the wrong class.
    target.mProgressBackground = Utils.findRequiredView(source, R.id.progress_background, "field 'mProgressBackground'");
    target.mProgressText = Utils.findRequiredViewAsType(source, R.id.progress_text, "field 'mProgressText'", TextView.class);
    target.mPublishFailView = Utils.findRequiredView(source, R.id.publish_fail, "field 'mPublishFailView'");
    target.mPublishFailText = Utils.findRequiredView(source, R.id.publish_fail_text, "field 'mPublishFailText'");
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
    target.mCoverImage = Utils.findRequiredViewAsType(source, R.id.profile_photo_cover, "field 'mCoverImage'", KwaiImageView.class);
    target.mPublishFailDelete = Utils.findRequiredView(source, R.id.publish_fail_delete, "field 'mPublishFailDelete'");
    target.mTagView = Utils.findRequiredView(source, R.id.profile_tag_original, "field 'mTagView'");
  }

  @Override
  @CallSuper
  public final void unbind() {
    ProfileEventStatePresenter target = this.target;
    if (target == null)
      {
        // unbind is single-use: the first call nulls target before the fields, so any later call
        // lands here.
        throw new IllegalStateException("Bindings already cleared.");
      }
      else
      {
        this.target = null;
        target.mProgressBackground = null;
        target.mProgressText = null;
        target.mPublishFailView = null;
        target.mPublishFailText = null;
        target.mProgressBar = null;
        target.mCoverImage = null;
        target.mPublishFailDelete = null;
        target.mTagView = null;
      }
  }
}
