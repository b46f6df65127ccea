package com.kwai.dracarys.post;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.kwai.dracarys.publish.PublishEditActivity;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.velbeno.gifshow.image.KwaiImageView;

import java.io.File;
import java.util.UUID;

/**
 * One video of the local album: its first frame (the image pipeline's local video thumbnail) and,
 * on a tap, the publish page for its file under a new task id.
 */
public class AlbumItemPresenter extends PresenterBase {
  File file;

  @Override
  protected void onBind() {
    super.onBind();
    KwaiImageView cover = (KwaiImageView) getRootView();
    cover.setImageURI(Uri.fromFile(file));
    cover.setOnClickListener(view -> {
      Activity activity = getActivity();
      activity.startActivity(new Intent(activity, PublishEditActivity.class)
          .putExtra(PublishEditActivity.KEY_FILE, file)
          .putExtra(PublishEditActivity.KEY_TASK_ID, UUID.randomUUID().toString()));
    });
  }
}
