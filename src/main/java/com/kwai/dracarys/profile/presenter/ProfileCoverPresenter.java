/*
 * Binds one grid cell of a profile's feed: it loads the item's cover into an image view, shows a
 * tag view when the item's author is the profile's user, and sends taps to the profile fragment.
 * The cover URL is the first cover thumbnail or, failing that, the first main video URL. With
 * neither URL, or with no feed item, binding stops early and no click listener is set. The image
 * request is resized to mWidth by mHeight, which come from the ProfileGridPresenter base.
 */
package com.kwai.dracarys.profile.presenter;

import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.profile.BaseProfileFragment;
import com.kwai.dracarys.user.User;
import com.smile.inject.api.annotation.Injectable;
import com.velbeno.gifshow.image.KwaiImageRequest;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.image.config.ImageConfig;
import com.velbeno.gifshow.image.request.ImageRequestBuilder;
import com.velbeno.gifshow.model.CDNUrl;
import com.velbeno.gifshow.widget.SafeClickListener;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.StringUtils;

@Injectable
public class ProfileCoverPresenter extends ProfileGridPresenter {
  @BindView(R.id.profile_photo_cover)
  KwaiImageView mCover;
  @BindView(R.id.profile_tag_original)
  View mTag;

  @Nullable
  FeedInfo feedInfo;
  User mUser;
  int position;
  BaseProfileFragment profileFragmentDelegate;

  @Override
  protected final void onBind() {
    super.onBind();
    if (feedInfo == null) {
      return;
    }
    CDNUrl cdnUrl = null;
    if (!CollectionUtils.isEmpty(feedInfo.photo.video.coverThumbnailUrls)) {
      cdnUrl = feedInfo.photo.video.coverThumbnailUrls.get(0);
    } else if (!CollectionUtils.isEmpty(feedInfo.photo.video.mainMvUrls)) {
      cdnUrl = feedInfo.photo.video.mainMvUrls.get(0);
    }
    if (cdnUrl == null) {
      return;
    }
    KwaiImageRequest imageRequest = ImageRequestBuilder.fromCDNUrl(cdnUrl)
        .setImageConfig(ImageConfig.COVER_CONFIG)
        .setResizeOptions(new ResizeOptions(mWidth, mHeight))
        .setCacheChoice(ImageRequest.CacheChoice.DEFAULT)
        .build();
    // Passing the current controller as the old one lets Fresco reuse it when the cell is bound
    // again.
    DraweeController controller = Fresco.newDraweeControllerBuilder()
        .setOldController(mCover.getController())
        .setImageRequest(imageRequest)
        .build();
    mCover.setController(controller);
    // When the author or mUser is null, the tag keeps whatever visibility it already had.
    if (feedInfo.author != null && mUser != null) {
      if (StringUtils.equals(feedInfo.author.userId, mUser.userId)) {
        mTag.setVisibility(View.VISIBLE);
      } else {
        mTag.setVisibility(View.GONE);
      }
    }
    // The listener reads the feedInfo field when clicked, so it uses whatever item the cell holds
    // at that moment.
    mCover.setOnClickListener(new SafeClickListener() {
      @Override
      public final void doClick(View view) {
        profileFragmentDelegate.onPhotoClick(feedInfo);
      }
    });
  }
}
