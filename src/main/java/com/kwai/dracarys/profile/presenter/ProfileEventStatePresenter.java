/*
 * Drives the publish-state overlay on one profile grid cell: a cover image, an uploading progress
 * bar and text, and a failure panel with two click targets. onBind draws the state from
 * PublishManager's current task and status. The PublishListener callbacks then update the same
 * views as that task advances. Each callback first checks through isCurrentPublish that the task's
 * photo id matches the bound photoModel, so listeners on other cells ignore it. The listener is
 * added in onCreate and removed in onDestroy, and the three-second timer started on completion is
 * disposed on unbind or destroy.
 */
package com.kwai.dracarys.profile.presenter;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.kwai.async.SchedulerProvider;
import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.profile.model.ProfileFeedInfo;
import com.kwai.dracarys.publish.PublishManager;
import com.smile.inject.api.annotation.Injectable;
import com.velbeno.gifshow.dialog.RxHelper;
import com.velbeno.gifshow.image.KwaiImageView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.util.concurrent.TimeUnit;

@Injectable
public class ProfileEventStatePresenter extends ProfileGridPresenter implements PublishManager.PublishListener {
  /**
   * The photo this cell shows, matched against publish tasks by photo id; when null, onBind stops
   * early and isCurrentPublish returns false, so every callback is ignored.
   */
  @Nullable
  ProfileFeedInfo photoModel;
  @BindView(R.id.profile_photo_cover)
  KwaiImageView mCoverImage;
  @BindView(R.id.progress_background)
  View mProgressBackground;
  @BindView(R.id.progress_text)
  TextView mProgressText;
  @BindView(R.id.progress)
  ProgressBar mProgressBar;
  @BindView(R.id.publish_fail)
  View mPublishFailView;
  @BindView(R.id.publish_fail_text)
  View mPublishFailText;
  @BindView(R.id.publish_fail_delete)
  View mPublishFailDelete;
  @BindView(R.id.profile_tag_original)
  View mTagView;
  /**
   * Pending three-second timer from onPublishComplete; disposed before a new one is made, and on
   * unbind and destroy.
   */
  private Disposable timerSubscription;
  private Handler mHandler = new Handler(Looper.getMainLooper());

  @Override
  protected final void onCreate() {
    super.onCreate();
    // Registered once per presenter lifetime rather than per bind, so the cell keeps getting
    // callbacks across binds and filters them by photo id.
    PublishManager.INSTANCE.addListener(this);
  }

  @Override
  protected final void onBind() {
    super.onBind();
    if (this.photoModel == null) {
      return;
    }

    String photoId = photoModel.getPhotoId();
    this.mTagView.setVisibility(View.VISIBLE);
    // Debug message, built but never logged.
    StringBuilder builder = new StringBuilder("onBind  start cacheId = ").append(photoModel.getPhotoId())
        .append(" isRegister = ");
    builder.append(PublishManager.INSTANCE.isRegistered(this));
    // The cover is set only when photo, video and mVideoFile are all non-null; otherwise this code
    // leaves the image view as it was.
    if (this.photoModel.photo != null && this.photoModel.photo.video != null && this.photoModel.photo.video.mVideoFile != null) {
      File cover = this.photoModel.photo.video.mVideoFile;
      this.mCoverImage.setImageFile(cover, this.mWidth, this.mHeight);
    }

    // Only the manager's current task is matched. Cells for other photos return with every
    // progress and failure view hidden.
    this.mProgressBackground.setVisibility(View.GONE);
    this.hideProgressViews();
    this.hidePublishFailViews();
    PublishManager.PublishTask holderItem = PublishManager.INSTANCE.getCurrentTask();
    if (holderItem == null) {
      return;
    }

    // A cell whose photo id differs from the current task's keeps everything hidden;
    // TextUtils.equals treats two null ids as equal.
    if (!TextUtils.equals(photoId, holderItem.getPhotoId())) {
      return;
    }

    // Status 1 shows the uploading overlay and status 0 clears it. Any other status, including the
    // 2 that resumePublishIfNeeded checks, shows the failure panel over the background.
    if (PublishManager.INSTANCE.getStatus() == 1) {
      this.showUploadingProgress();
      this.hidePublishFailViews();
    } else if (PublishManager.INSTANCE.getStatus() == 0) {
      this.mProgressBackground.setVisibility(View.GONE);
      this.hideProgressViews();
      this.hidePublishFailViews();
    } else {
      this.mProgressBackground.setVisibility(View.VISIBLE);
      this.showPublishFailViews();
      this.hideProgressViews();
    }

  }

  /**
   * Shows the background, bar and a fixed text; onPublishProgress later replaces that text with a
   * percentage.
   */
  private void showUploadingProgress() {
    this.mProgressBackground.setVisibility(View.VISIBLE);
    this.mProgressBar.setVisibility(View.VISIBLE);
    this.mProgressText.setVisibility(View.VISIBLE);
    this.mProgressText.setText("上传中");
  }

  private void hidePublishFailViews() {
    this.mPublishFailView.setVisibility(View.GONE);
    this.mPublishFailDelete.setVisibility(View.GONE);
    this.mPublishFailText.setVisibility(View.GONE);
  }

  /**
   * Click listeners are set again on each call, and each call replaces the one set before, so
   * repeated failures never stack handlers.
   */
  private void showPublishFailViews() {
    this.mProgressBackground.setVisibility(View.VISIBLE);
    this.mPublishFailView.setVisibility(View.VISIBLE);
    this.mPublishFailText.setVisibility(View.VISIBLE);
    this.mPublishFailView.setOnClickListener(ProfileEventStartClickListener.INSTANCE);
    this.mPublishFailDelete.setOnClickListener(ProfileEventStopClickListener.INSTANCE);
    this.mPublishFailDelete.setVisibility(View.VISIBLE);
  }

  /**
   * Calls PublishManager.resume only when the status field is 2, the value onBind draws as the
   * failure panel; any other state is left alone.
   */
  static final void resumePublishIfNeeded() {
    if (PublishManager.INSTANCE.status == 2) {
      PublishManager.resume();
    }

  }

  /**
   * Takes no task or photo id, so it cancels whatever task the manager currently holds.
   */
  static final void cancelPublish() {
    PublishManager.INSTANCE.cancel();
  }

  @Override
  protected final void onUnbind() {
    super.onUnbind();
    // Disposing here keeps a completion timer from running once this binding has ended.
    RxHelper.dispose(this.timerSubscription);
    if (this.photoModel != null) {
      new StringBuilder("onUnbind  start photoId = ").append(this.photoModel.getPhotoId());
    }
  }

  @Override
  protected final void onDestroy() {
    super.onDestroy();
    PublishManager.INSTANCE.removeListener(this);
    RxHelper.dispose(this.timerSubscription);
  }

  @Override
  public final void onPublishStart(@NotNull PublishManager.PublishTask holderItem) {
    new StringBuilder("ProfileEventStatePresenter onPublishStart = ").append(holderItem.getTitle());
    if (!this.isCurrentPublish(holderItem)) {
      return;
    }

    this.hidePublishFailViews();
    this.showUploadingProgress();
  }

  @Override
  public final void onPublishProgress(double progress, @NotNull PublishManager.PublishTask holderItem) {
    new StringBuilder("ProfileEventStatePresenter onPublishProgress = ").append(holderItem.getTitle());
    if (!this.isCurrentPublish(holderItem)) {
      return;
    }

    // The resource is a format applied to 100 * progress, so a progress of 0.42 passes 42.0 to it.
    this.mProgressText.setText(String.format(this.getString(R.string.upload_percent), 100 * progress));
  }

  @Override
  public final void onPublishError(int e, @NotNull PublishManager.PublishTask holderItem) {
    new StringBuilder("ProfileEventStatePresenter onPublishError = ").append(holderItem.getTitle());
    if (!this.isCurrentPublish(holderItem)) {
      return;
    }

    // The background stays visible because showPublishFailViews sets it; only the bar and text are
    // hidden.
    this.showPublishFailViews();
    this.hideProgressViews();
  }

  private void hideProgressViews() {
    this.mProgressText.setVisibility(View.GONE);
    this.mProgressBar.setVisibility(View.GONE);
  }

  @Override
  public final void onPublishComplete(@NotNull String outputFile, @NotNull PublishManager.PublishTask holderItem) {
    if (!this.isCurrentPublish(holderItem)) {
      return;
    }

    StringBuilder builder = new StringBuilder("ProfileEventStatePresenter onPublishComplete = ");
    builder.append(PublishManager.INSTANCE.getStatus());
    // The success text replaces the progress text while the bar hides; the background is left as
    // it was.
    this.mProgressText.setText(R.string.publish_success);
    this.mProgressText.setVisibility(View.VISIBLE);
    this.mProgressBar.setVisibility(View.GONE);
    // Delivered on the main scheduler so the consumer may touch views. The subscription is kept so
    // onUnbind or onDestroy can dispose it.
    RxHelper.dispose(this.timerSubscription);
    // Disposing the earlier timer first means two completions in a row leave one pending timer,
    // firing three seconds after the later one.
    this.timerSubscription = Observable.timer(3L, TimeUnit.SECONDS).subscribeOn(SchedulerProvider.IO).observeOn(SchedulerProvider.MAIN).subscribe(new ProfileEventHideProgressConsumer(ProfileEventStatePresenter.this));
  }

  private void resetProgressViews() throws Exception {
    this.mProgressBackground.setVisibility(View.GONE);
    this.mProgressText.setVisibility(View.GONE);
  }

  /**
   * Matches by photo id only. A null photoModel or task gives false, but two non-null objects with
   * null ids count as a match.
   */
  private boolean isCurrentPublish(PublishManager.PublishTask holderItem) {
    if (this.photoModel != null && holderItem != null) {
      return TextUtils.equals(this.photoModel.getPhotoId(), holderItem.getPhotoId());
    } else {
      return false;
    }
  }
}
