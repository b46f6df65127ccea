/*
 * Connects CommentLikePresenter to its row views. The like frame, like icon and count are
 * required, while the Lottie view and name frame may be absent and stay null. A tap on the like
 * frame calls onLikeClick. unbind nulls every field and detaches the listener, and may run only
 * once.
 */
package com.kwai.dracarys.detail.comment.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.kwai.cosmicvideo.R;

public class CommentLikePresenter_ViewBinding implements Unbinder {
  private CommentLikePresenter target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View clickSource;

  @UiThread public CommentLikePresenter_ViewBinding(final CommentLikePresenter target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.comment_like_frame, "field 'mLikeFrame' and method 'onLikeClick'");
    target.mLikeFrame = view;
    clickSource = view;
    // Debounced listener, so a quick burst of taps reaches onLikeClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0){
        target.onLikeClick();
      }
    });
    target.mLikeView = Utils.findRequiredViewAsType(source, R.id.comment_like, "field 'mLikeView'", ImageView.class);
    target.mLikeAnimView = Utils.findOptionalViewAsType(source, R.id.comment_anim_like, "field 'mLikeAnimView'", LottieAnimationView.class);
    target.mLikeCount = Utils.findRequiredViewAsType(source, R.id.comment_like_count, "field 'mLikeCount'", TextView.class);
    // Plain findViewById, so a layout without name_frame leaves the field null instead of failing.
    target.mNameFrame = source.findViewById(R.id.name_frame);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentLikePresenter target = this.target;
    // A second unbind throws, since the target reference is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLikeFrame = null;
    target.mLikeView = null;
    target.mLikeAnimView = null;
    target.mLikeCount = null;
    target.mNameFrame = null;

    clickSource.setOnClickListener(null);
    clickSource = null;
  }
}
