/*
 * Assigns the header's cover and watermark image views from an inflated view tree and clears them
 * again. unbind may run only once; a second call throws IllegalStateException.
 */
package com.kwai.cosmicvideo.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.image.KwaiImageView;

public class HomeFeedHeaderView_ViewBinding
  implements Unbinder
{
  private HomeFeedHeaderView mTarget;
  
  public HomeFeedHeaderView_ViewBinding(HomeFeedHeaderView paramHomeFeedHeaderView, View paramView)
  {
    this.mTarget = paramHomeFeedHeaderView;
    // findRequiredViewAsType fails if no view with this id exists or it has another type. The
    // string names the field in that error.
    paramHomeFeedHeaderView.photoView = Utils.findRequiredViewAsType(paramView, R.id.photo, "field 'photoView'", KwaiImageView.class);
    paramHomeFeedHeaderView.waterMarkView = Utils.findRequiredViewAsType(paramView, R.id.water_mark, "field 'waterMarkView'", KwaiImageView.class);
  }
  
  @Override
  public void unbind()
  {
    HomeFeedHeaderView localHomeFeedHeaderView = this.mTarget;
    if (localHomeFeedHeaderView == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.mTarget = null;
    localHomeFeedHeaderView.photoView = null;
    localHomeFeedHeaderView.waterMarkView = null;
  }
}
