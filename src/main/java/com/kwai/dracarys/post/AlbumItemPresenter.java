package com.kwai.dracarys.post;

import com.kwai.cosmicvideo.R;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.smile.inject.api.annotation.Injectable;
import com.velbeno.gifshow.image.KwaiImageView;

import java.io.File;

/** One photo or video of the album; a tap picks it. */
@Injectable
public class AlbumItemPresenter extends PresenterBase {
  File file;
  private KwaiImageView cover;

  @Override
  protected void onCreate() {
    super.onCreate();
    cover = (KwaiImageView) findViewById(R.id.album_item_cover);
  }

  @Override
  protected void onBind() {
    super.onBind();
    int size = getResources().getDimensionPixelSize(R.dimen.album_item_size);
    cover.setImageFile(file, size, size);
    getRootView().setOnClickListener(v -> ((AlbumActivity) getActivity()).onPick(file));
  }
}
