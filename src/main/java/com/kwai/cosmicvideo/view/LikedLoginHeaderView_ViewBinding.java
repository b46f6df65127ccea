/*
 * Assigns the login row and the description text view of the header by id, and unbind nulls both.
 * unbind may run only once; a second call throws IllegalStateException.
 */
package com.kwai.cosmicvideo.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;

public class LikedLoginHeaderView_ViewBinding
  implements Unbinder
{
  private LikedLoginHeaderView mTarget;
  
  public LikedLoginHeaderView_ViewBinding(LikedLoginHeaderView paramLikedLoginHeaderView, View paramView)
  {
    this.mTarget = paramLikedLoginHeaderView;
    paramLikedLoginHeaderView.mLoginLayout = Utils.findRequiredViewAsType(paramView, R.id.login_layout, "field 'mLoginLayout'", LinearLayout.class);
    paramLikedLoginHeaderView.mLikedLoginHeaderDesView = Utils.findRequiredViewAsType(paramView, R.id.liked_login_header_des_view, "field 'mLikedLoginHeaderDesView'", CustomTextView.class);
  }
  
  @Override
  public void unbind()
  {
    LikedLoginHeaderView localLikedLoginHeaderView = this.mTarget;
    if (localLikedLoginHeaderView == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // mTarget is cleared before the fields, so it serves as the already-unbound flag for a later
    // call.
    this.mTarget = null;
    localLikedLoginHeaderView.mLoginLayout = null;
    localLikedLoginHeaderView.mLikedLoginHeaderDesView = null;
  }
}
