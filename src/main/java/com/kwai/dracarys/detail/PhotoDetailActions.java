/*
 * Carries out the user actions on one photo in a detail screen: reporting it, saving its video to
 * the device, marking it not interested and deleting it. Actions that need an account check the
 * current user first and otherwise hand the action to LoginHelper.login. Saving goes through a
 * storage permission check, then either exports an already cached copy or starts an offline cache
 * download into the DCIM folder. The running task is kept in cacheTask or offlineCacheTask so the
 * progress dialog's cancel button can release it. Cache and network callbacks post their UI work
 * to mainHandler, and results reach other screens as EventBus events carrying the photo id,
 * position and source.
 */
package com.kwai.dracarys.detail;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.annotation.NonNull;

import com.google.common.collect.ImmutableMap;
import com.kuaishou.android.toast.ToastHelper;
import com.kuaishou.android.widget.UiUtils;
import com.kwai.cache.AwesomeCache;
import com.kwai.cache.CacheTask;
import com.kwai.cache.OfflineCacheTask;
import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.HomeActivity;
import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.data.video.action.PhotoActionTwo;
import com.kwai.dracarys.data.video.action.PhotoActionOne;
import com.kwai.dracarys.data.video.action.PhotoActionThree;
import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.data.video.model.Photo;
import com.kwai.dracarys.h5.YodaAppWebViewActivity;
import com.kwai.dracarys.h5.d.ReportUrls;
import com.kwai.dracarys.home.MyProfileVideoPlayActivity;
import com.kwai.dracarys.json.JsonHelper;
import com.kwai.dracarys.interact.LikeAction;
import com.kwai.dracarys.interact.like.LikeTarget;
import com.kwai.dracarys.passport.loginguard.LoginHelper;
import com.kwai.dracarys.util.PermissionUtils;
import com.kwai.dracarys.analytics.StatParamsFactory;
import com.kwai.middleware.InteractModule;
import com.kwai.middleware.azeroth.util.ResponseCallback;
import com.kwai.video.cache.CacheTaskManager;
import com.kwai.video.cache.CacheTaskManager$2;
import com.kwai.video.cache.util.CacheKeyUtils;
import com.kwai.video.cache.util.CacheTagUtils;
import com.kwai.yoda.config.PageParams;
import com.velbeno.gifshow.activity.BaseActivity;
import com.velbeno.gifshow.dialog.UiHelper;
import com.velbeno.gifshow.loading.ProgressDialog;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.media.MediaUtils;
import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.List;
import java.util.UUID;

/**
 * Actions interact with a photo
 */
public final class PhotoDetailActions {
  /**
   * Top of the download progress scale: the dialog's maximum and the clamp in onProgress both use
   * it, so progress is shown as a percentage.
   */
  private static final float MAX_PROGRESS = 100F;
  public final BaseActivity activity;
  private final FeedInfo feedInfo;
  /**
   * Set while an already cached file is being exported; a download assigns either this field or
   * offlineCacheTask, and ClearTasksClickListener reads and clears both.
   */
  CacheTask cacheTask;
  /**
   * Set while a download through the offline cache is running; resetTasks clears it when the
   * listener reports success, failure or cancellation.
   */
  OfflineCacheTask offlineCacheTask;
  /**
   * Passed unchanged into every photo action event, together with source, so that receivers can
   * find the affected item.
   */
  final int position;
  public final Photo photo;
  final int source;
  private DetailStatLogger statLogger;
  /**
   * Main-looper handler; cache and network callbacks post their dialog and toast work through it.
   */
  private Handler mainHandler = new Handler(Looper.getMainLooper());

  public PhotoDetailActions(@NonNull FeedInfo feedInfo, @NonNull BaseActivity activity, int position,
      int source, @NonNull DetailStatLogger statLogger) {
    resetTasks();
    this.feedInfo = feedInfo;
    // The photo is read from feedInfo once, here, and reportVideo reads feedInfo.photo directly.
    photo = feedInfo.photo;
    this.activity = activity;
    this.statLogger = statLogger;
    this.position = position;
    this.source = source;
  }

  private void resetTasks() {
    offlineCacheTask = null;
    cacheTask = null;
  }

  public final Photo getPhoto() {
    return photo;
  }

  /**
   * If the user is logged in, the report page opens at once; otherwise reportVideo is passed to
   * LoginHelper.login as the action to run after login.
   */
  private void checkLoginAndReport() {
    if (KwaiApp.currentUser.isLogin()) {
      reportVideo();
    } else {
      LoginHelper.login(activity, this::reportVideo, "OTHERS");
    }
  }

  @SuppressWarnings("WeakerAccess") public final void reportVideo() {
    // One random id ties the click statistic to the report page: it is logged here and sent again
    // inside logJSON.
    final String taskId = UUID.randomUUID().toString();
    DetailStatLogger.reportReportPhotoClick(taskId);

    final String reportBaseUrl =
        ReportUrls.buildUrl("report/DRACARYS/video", ReportUrls.ReportUrlType.REPORT);
    final ImmutableMap logParams = ImmutableMap.builder().put("taskId", taskId).build();
    // For photo id "abc" the query carries reportedObject=abc and logJSON={"taskId":"<random
    // id>"}, and it is joined to the base report URL with "?".
    final String reportPageUrl = reportBaseUrl + "?" + ReportUrls.buildQuery(new ImmutableMap.Builder<String, String>()
        .put("reportedObject", feedInfo.photo.photoId)
        .put("logJSON", JsonHelper.GSON.toJson(logParams))
        .build());
    final PageParams pageParams =
        new PageParams.Builder(reportPageUrl)
            .setTopBarBgColor(UiHelper.colorOf(R.color.color_deep_blue))
            .setTitleColor(UiHelper.colorOf(R.color.white))
            .build();
    YodaAppWebViewActivity.start(activity, pageParams);
  }

  /**
   * Writing to shared storage needs WRITE_EXTERNAL_STORAGE; without it the permission is requested
   * and DownloadPermissionCallback handles the answer, while errors from the request go to an
   * empty consumer and are dropped.
   */
  @SuppressLint("CheckResult") private void saveToLocal() {
    DetailStatLogger.reportClick("CLICK_SAVE_TO_LOCAL");
    if (!PermissionUtils.hasPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
      PermissionUtils.requestPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE")
          .subscribe(new DownloadPermissionCallback(this), io.reactivex.internal.functions.Functions.emptyConsumer());
    } else {
      downloadVideo();
    }
  }

  private void onPermissionResult(Boolean granted) throws Exception {
    if (!granted) {
      PermissionUtils.showPermissionHint(activity,
          UiHelper.getStringRes(R.string.storage_permission_download_hint));
    } else {
      downloadVideo();
    }
  }

  /**
   * Resolves a source URL, starts either a cache export or an offline download into the save
   * directory, and shows a 0 to 100 progress dialog whose listener callbacks update and close it.
   */
  public final void downloadVideo() {
    final ProgressDialog progressDialog = createDownloadDialog();
    // The dialog's button releases the running task, so pressing cancel stops the download.
    progressDialog.buttonClickListener = new ClearTasksClickListener(this);
    final String filePath = new File(getSaveDirectory(), buildFileName(photo)).getPath();
    // Prefers the dedicated download URLs and falls back to the main video URLs when that list is
    // null or empty.
    final List<String> downloadUrls =
        CollectionUtils.isEmpty(feedInfo.getDownloadMvUrls()) ? feedInfo.getMainMvUrls()
            : feedInfo.getDownloadMvUrls();
    // Keeps only the URLs that CacheTaskManager reports as fully cached; with no Scheduler
    // involved, blockingGet runs the filter on the calling thread. The result is null when there
    // are no URLs at all.
    final List<String> cachedUrls =
        CollectionUtils.isEmpty(downloadUrls)
            ? null : io.reactivex.Observable.fromIterable(downloadUrls)
                .filter(CacheTaskManager::isFullyCached)
                .toList()
                .blockingGet();
    final CacheTaskManager.CacheListener cacheListener = new CacheTaskManager.CacheListener() {

      @Override public final void onFailed() {
        // The task fields are cleared first, so a later press of the dialog's button finds nothing
        // to release.
        resetTasks();
        mainHandler.post(() -> {
          dismissDialog(progressDialog);
          ToastHelper.showError(R.string.fail_download);
        });
      }

      @Override public final void onCancelled() {
        resetTasks();
        mainHandler.post(() -> dismissDialog(progressDialog));
      }

      @Override public final void onProgress(final long downloadedSize, final long totalSize) {
        // Downloading 50 of 200 bytes gives 100 * 50 / 200 = 25; any value above 100 is clamped to
        // 100.
        final float progress = Math
            .min(PhotoDetailActions.MAX_PROGRESS * ((float) downloadedSize) / ((float) totalSize),
                PhotoDetailActions.MAX_PROGRESS);
        mainHandler.post(() -> {
          // The posted update may run after the dialog has been dismissed, so it is skipped once
          // the dialog is no longer added.
          if (progressDialog.isAdded()) {
            progressDialog.update((int) progress, progressDialog.maxValue);
          }
        });
      }

      @Override public final void onSuccessful() {
        resetTasks();
        mainHandler.post(() -> {
          final Context context = activity;
          final File file = new File(filePath);
          // The file is registered in MediaStore's external video table and scanned only if it
          // exists; the dialog is dismissed and the success toast shown either way.
          if (file.exists()) {
            final ContentValues values = MediaUtils.createContentValues(file);
            final String path = file.getAbsolutePath().toLowerCase();
            // Paths ending in mp4 or mpeg4 get video/mp4, paths ending in 3gp get video/3gpp, and
            // any other path also gets video/mp4. buildFileName always ends in ".mp4", so here the
            // result is always video/mp4.
            values.put("mime_type",
                !path.endsWith("mp4") && !path.endsWith("mpeg4")
                    ? path.endsWith("3gp") ? "video/3gpp" : "video/mp4" : "video/mp4");
            try {
              context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            } catch (Exception e) {
              // a failed media store insert does not stop the media scan below
            }
            MediaUtils.scanFile(context, file);
          }
          dismissDialog(progressDialog);
          ToastHelper.showSuccess(UiUtils.getText(R.string.success_download));
        });
      }
    };

    // With no cached copy, the first URL is downloaded through the offline cache; with no URLs at
    // all, a failure toast is shown and the method returns before any task is created or dialog
    // shown.
    if (CollectionUtils.isEmpty(cachedUrls)) {
      if (CollectionUtils.isEmpty(downloadUrls)) {
        ToastHelper.showError(R.string.fail_download);
        return;
      }

      final String originUrl = downloadUrls.get(0);
      // The cache key and the unique tag are both derived from the original URL, so the offline
      // task files the download under that URL's cache entry.
      final String key = CacheKeyUtils.getCacheKey(originUrl);
      final String uniqueTag = CacheTagUtils.getUniqueTag(originUrl);
      final OfflineCacheTask offlineCacheTask =
          AwesomeCache.newOfflineCachedFileTask(originUrl, uniqueTag, key);
      offlineCacheTask.run(
          new CacheTaskManager$2(originUrl, filePath, cacheListener, offlineCacheTask));

      // Stored so that the dialog's cancel button and the listener's resetTasks can reach it.
      this.offlineCacheTask = offlineCacheTask;
    } else {
      // A fully cached copy exists, so the first cached URL is exported straight to filePath.
      this.cacheTask = CacheTaskManager.exportCachedFile(cachedUrls.get(0), filePath, cacheListener);
    }

    // The dialog is shown only after the task has been started and stored.
    progressDialog.show(activity.getSupportFragmentManager(), "download");
  }

  /**
   * Does the same as ClearTasksClickListener: each running task is released asynchronously, then
   * its field is set to null so it is not released twice.
   */
  private void releaseTasks() {
    if (offlineCacheTask != null) {
      offlineCacheTask.releaseAsync();
      offlineCacheTask = null;
    }
    if (cacheTask != null) {
      cacheTask.releaseAsync();
      cacheTask = null;
    }
  }

  /**
   * Logs the click, then runs markNotInterested right away for a logged-in user or passes it to
   * LoginHelper.login as the action to run after login.
   */
  private void clickNotInterested() {
    DetailStatLogger.reportClick("CLICK_NO_INTERESTED");

    if (KwaiApp.currentUser.isLogin()) {
      markNotInterested();
    } else {
      LoginHelper.login(activity, this::markNotInterested, "OTHERS");
    }
  }

  /**
   * Shows a blocking loading dialog and sends a NO_INTEREST action on the VIDEO target to the
   * "video" interact API, with statistics parameters built from feedInfo. Both callbacks post to
   * the main thread, dismiss the dialog and show a toast.
   */
  @SuppressWarnings("WeakerAccess") public final void markNotInterested() {
    final ProgressDialog dialog = showLoadingDialog();

    InteractModule.forBizId("video")
        .getInteractApi()
        .add(photo.photoId, LikeAction.NO_INTEREST.value, LikeTarget.VIDEO.value,
            StatParamsFactory.getExtraParams(feedInfo), new ResponseCallback() {

              @Override public final void onFailure(final Throwable e) {
                mainHandler.post(() -> {
                  dialog.dismissAllowingStateLoss();
                  ToastHelper.showInfo(R.string.operate_failed);
                });
              }

              @Override public final void onSuccess(final Object data) {
                mainHandler.post(() -> {
                  // Only on success is PhotoActionThree posted, so that other screens can react to
                  // the video being marked.
                  EventBus.getDefault().post(new PhotoActionThree(photo.photoId, position, source));
                  dialog.dismissAllowingStateLoss();
                  ToastHelper.showInfo(R.string.operate_success);
                });
              }
            });
  }

  /**
   * Logs the click; a logged-in user gets a loading dialog and a deletePhoto request whose
   * response passes through ResponseMapper before reaching DeleteSuccessCallback or
   * DeleteFailedAction, both of which receive the same dialog. A user who is not logged in is sent
   * to login with doNothing, so the deletion does not continue afterwards and has to be requested
   * again.
   */
  @SuppressLint("CheckResult") private void delete() {
    DetailStatLogger.reportClick("CLICK_DELETE");
    if (KwaiApp.currentUser.isLogin()) {
      final ProgressDialog dialog = showLoadingDialog();
      KwaiApp.getApiService()
          .deletePhoto(photo.photoId)
          .map(new ResponseMapper<>())
          .subscribe(new DeleteSuccessCallback(this, dialog), new DeleteFailedAction(dialog));
    } else {
      LoginHelper.login(activity, PhotoDetailActions::doNothing, "OTHERS");
    }
  }

  /**
   * Same steps as DeleteSuccessCallback.accept: a toast, the dialog dismissed, then PhotoActionOne
   * plus finishing the activity outside the home screen, or PhotoActionTwo on it.
   */
  private void onDeleteSuccess(ProgressDialog dialog) throws Exception {
    ToastHelper.showInfo(R.string.delete_success);
    dialog.dismissAllowingStateLoss();
    if (!isFromHome()) {
      EventBus.getDefault().post(new PhotoActionOne(photo.photoId, position, source));
      activity.finish();
    } else {
      EventBus.getDefault().post(new PhotoActionTwo(photo.photoId, position, source));
    }
  }

  /**
   * The dialog cannot be cancelled by the user, so the caller must dismiss it when its request
   * ends, as the callbacks here do.
   */
  @SuppressWarnings("WeakerAccess") public final ProgressDialog showLoadingDialog() {
    ProgressDialog dialog = new ProgressDialog();
    dialog.setLoadingMessage();
    dialog.setCancelable(false);
    dialog.show(activity.getSupportFragmentManager(), "loading");
    return dialog;
  }

  /**
   * Builds a non-cancelable progress dialog from 0 to MAX_PROGRESS with a downloading message and
   * a cancel button; downloadVideo attaches the button's listener and shows it.
   */
  private static ProgressDialog createDownloadDialog() {
    ProgressDialog dialog = new ProgressDialog();
    dialog.setProgressAndMax(0, (int) MAX_PROGRESS);
    dialog.setCancelable(false);
    dialog.setMessage(KwaiApp.getAppContext().getString(R.string.feed_resource_dowloading));
    dialog.buttonText = KwaiApp.getAppContext().getString(R.string.cancel);
    dialog.buttonResId = 0;
    // The button view may not exist before the dialog's view is created; if it does exist, the new
    // text is applied to it now.
    if (dialog.buttonView != null) {
      dialog.buttonView.setText(dialog.buttonText);
    }
    return dialog;
  }

  private static void onDeleteFailed(ProgressDialog dialog) throws Exception {
    ToastHelper.showInfo(R.string.delete_failed);
    dialog.dismissAllowingStateLoss();
  }

  /**
   * Does nothing for a null dialog or one that is no longer added, so late or repeated callbacks
   * do not dismiss it again.
   */
  private static void dismissDialog(ProgressDialog dialog) {
    if (dialog != null && dialog.isAdded()) {
      dialog.dismissAllowingStateLoss();
    }
  }

  private static BaseActivity getActivity(PhotoDetailActions $this) {
    return $this.activity;
  }

  private static Photo getPhotoFrom(PhotoDetailActions $this) {
    return $this.photo;
  }

  /**
   * Chooses the delete flow: the home screen stays open, while any other screen is finished after
   * the deletion.
   */
  @SuppressWarnings("WeakerAccess") public final boolean isFromHome() {
    return activity instanceof HomeActivity;
  }

  private boolean isFromMyProfile() {
    return activity instanceof MyProfileVideoPlayActivity;
  }

  /**
   * Saves into DCIM/Camera when that folder exists, and otherwise into DCIM itself.
   */
  private static File getSaveDirectory() {
    File saveDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
    if (!saveDirectory.exists()) {
      saveDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
    }
    return saveDirectory;
  }

  /**
   * Photo id "abc" at 12345 ms gives "abc12345.mp4"; the time suffix makes repeated saves of the
   * same photo produce different names.
   */
  private static String buildFileName(Photo photo) {
    return photo.photoId + System.currentTimeMillis() + ".mp4";
  }

  private static int getSource(PhotoDetailActions $this) {
    return $this.source;
  }

  private static int getPosition(PhotoDetailActions $this) {
    return $this.position;
  }

  /**
   * Passed as the after-login action by delete, so a login started from delete runs nothing
   * afterwards.
   */
  private static void doNothing() {
    // do nothing.
  }
}
