/*
 * Shows a user's avatar full screen and lets the current user replace it when that is allowed. A
 * change runs as one Rx chain: permission, picker activity, crop activity, loading view,
 * credential request, upload, profile update, then an update of the global user and an EventBus
 * post that rebinds the image. onCreate registers the presenter with EventBus; onDestroy
 * unregisters it and disposes the permission and upload subscriptions.
 */
package com.kwai.dracarys.profile.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.kuaishou.android.toast.ToastHelper;
import com.ks.upload.UploadToken;
import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.upload.AvatarUploader;
import com.kwai.dracarys.upload.UploadTaskProvider;
import com.kwai.dracarys.passport.PassportHelper;
import com.kwai.dracarys.passport.event.AvatarUpdatedEvent;
import com.kwai.dracarys.passport.profile.model.Credentials;
import com.kwai.dracarys.passport.profile.model.UpdateResult;
import com.kwai.dracarys.profile.AvatarPreviewActivity;
import com.kwai.dracarys.profile.ImageCropActivity;
import com.kwai.dracarys.profile.helper.ProfileUtils;
import com.kwai.dracarys.user.User;
import com.kwai.dracarys.util.PermissionUtils;
import com.kwai.dracarys.util.cache.CacheManager;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.smile.inject.api.member.Reference;
import com.smile.inject.api.annotation.Injectable;
import com.tbruyelle.rxpermissions2.Permission;
import com.velbeno.gifshow.dialog.RxHelper;
import com.velbeno.gifshow.dialog.UriCompat;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.NetworkUtil;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.ViewUtils;
import com.velbeno.utility.singleton.SingletonFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc
 * 头像预览View
 */
@Injectable
public class AvatarPresenter extends PresenterBase {

  @BindView(R.id.avatar_preview)
  KwaiImageView mAvatarShowCase;

  /**
   * User whose avatar is shown; it must be set before onBind, which reads its avatar lists without
   * a null check.
   */
  User mUser;

  @BindView(R.id.avatar_change)
  TextView mChangeAvatar;

  @BindView(R.id.loading)
  View mLoading;

  /**
   * Gate for the change button; onBind unboxes its value, so it must hold a non-null Boolean.
   */
  Reference<Boolean> canChangeAvatar;

  private static final int REQUEST_CODE_PERMISSION = 232;
  private static final int REQUEST_CODE_PICK = 768;
  private static final int REQUEST_CODE_CAPTURE = 769;
  /**
   * Request code sent with the crop intent and checked again in handleCropResult; both places must
   * use the same value.
   */
  private static final int REQUEST_CODE_CROP = 770;

  private static final int SOURCE_CAMERA = 1;
  private static final int SOURCE_ALBUM = 2;

  private Disposable permissionDisposable;
  /**
   * Holds the most recent upload chain, which handleCropResult may replace and onDestroy disposes.
   */
  Disposable uploadDisposable;

  /**
   * One cache file serves as both the camera output and the crop output, so each new attempt
   * overwrites the previous image.
   */
  File avatarFile = new File(SingletonFactory.get(CacheManager.class).getCacheDir(), "avatar.png");

  AvatarPreviewActivity activity;

  /**
   * @param activity avatar preview activity
   */
  public AvatarPresenter(AvatarPreviewActivity activity) {
    this.activity= activity;
  }

  @Override
  protected final void onBind() {
      // HD avatars fit inside the view uncropped; regular avatars fill it with center crop.
      if (CollectionUtils.isEmpty(mUser.HDAvatars)) {
        mAvatarShowCase.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        mAvatarShowCase.bindUrls(mUser.avatars);
      } else {
        mAvatarShowCase.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        mAvatarShowCase.bindUrls(mUser.HDAvatars);
      }

      // The change button stays visible only for the current user when canChangeAvatar is true;
      // otherwise it is hidden.
      if (!ProfileUtils.isCurrentUser(mUser) || !canChangeAvatar.get()) {
        mChangeAvatar.setVisibility(View.GONE);
      }
  }

  /**
   * Builds the same bottom sheet as onChangeClick.
   */
  private void showChangeAvatarDialog() {
    BottomSheetDialog dialog = new BottomSheetDialog(getContext());
    dialog.setContentView(ViewUtils.inflate(getContext(), R.layout.dialog_bottom_change_avatar));
    dialog.setCancelable(true);

    dialog.findViewById(R.id.avatar_change_dialog_close)
        .setOnClickListener(v -> dialog.dismiss());
    dialog.findViewById(R.id.take_pic)
        .setOnClickListener(v -> requestCameraPermission(dialog));
    dialog.findViewById(R.id.from_album)
        .setOnClickListener(v -> requestStoragePermission(dialog));

    dialog.show();
  }

  private void requestCameraPermission(BottomSheetDialog dialog) {
    dialog.dismiss();
    requestPermission(Manifest.permission.CAMERA);
  }

  private void requestStoragePermission(BottomSheetDialog dialog) {
    dialog.dismiss();
    requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
  }

  /**
   * Subscribes to the permission result: a denial does nothing and a grant starts the whole upload
   * chain.
   */
  final void requestPermission(String permission) {
    permissionDisposable =
        PermissionUtils.request(getActivity(), permission)
            .subscribe(
                permissionResult ->
                    onPermissionResult(permission, permissionResult));
  }

  private void onPermissionResult(String permission, Permission permissionResult)
      throws Exception {
    if (permissionResult.granted) {
      uploadDisposable = startUpload(permission);
    }
  }

  /**
   * Each step waits on an activity callback: the picker emits one Uri, the crop step emits
   * avatarFile, and the loading view appears only after the crop emits. An error from any step
   * hides loading and picks a toast: a network failure first, then the exception message if it has
   * one, then a generic failure text.
   */
  final Disposable startUpload(String permission) {
    return Observable.<Uri>create(e -> launchPicker(permission, e))
        .flatMap(uri -> createCropObservable(uri, permission))
        .doOnNext(file -> showLoadingSafely())
        .flatMap(this::uploadAvatar)
        .subscribe(this::onAvatarUpdated, e -> {
          hideLoading();

          if (!NetworkUtil.isNetworkConnected(getContext())) {
            ToastHelper.showToast(R.string.network_failed_tip);
          } else if (!StringUtils.isEmpty(e.getMessage())) {
            ToastHelper.showMessage(e.getMessage());
          } else {
            ToastHelper.showToast(R.string.upload_avatar_fail);
          }
        });
  }

  private void launchPicker(String permission,
                            ObservableEmitter<Uri> e) throws Exception {
    // Camera capture writes into avatarFile through EXTRA_OUTPUT; an album pick returns its Uri in
    // the result data.
    Intent intent = permission.equals(Manifest.permission.CAMERA)
        ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT,
        UriCompat.fromFile(
            avatarFile)) :
        new Intent(Intent.ACTION_PICK).setType("image/*");

    // The request code passed here is not one of the REQUEST_CODE constants, and handlePickResult
    // ignores the request code it gets back.
    activity.startActivityForCallback(intent, 255,
        (requestCode, resultCode, data) ->
            handlePickResult(e, resultCode, data));
  }

  /**
   * When the result carries no data Uri, as when the camera writes to EXTRA_OUTPUT, the Uri falls
   * back to avatarFile. That Uri is evicted from Fresco's cache so a rewritten file is not shown
   * from the cache. A cancelled picker only completes, which ends the chain with no upload and no
   * error.
   */
  private void handlePickResult(ObservableEmitter<Uri> e, int resultCode, Intent data) {
    if (resultCode == Activity.RESULT_OK) {
      Uri uri = Uri.fromFile(avatarFile);
      if (data != null && data.getData() != null) {
        uri = data.getData();
      }

      Fresco.getImagePipeline().evictFromCache(uri);
      e.onNext(uri);
    }
    e.onComplete();
  }

  private void onAvatarUpdated(UpdateResult result) throws Exception {
    // 更新用户信息
    KwaiApp.currentUser.updateAvatar(result.profile.getAvatars(), result.profile.getAvatars());

    // Posted after KwaiApp.currentUser is updated, so subscribers such as onEventMainThread read the new
    // avatars.
    EventBus.getDefault().post(new AvatarUpdatedEvent());
    hideLoading();
  }

  private Intent buildPermissionIntent(String permission) {
    return permission.equals(Manifest.permission.CAMERA)
        ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT,
        UriCompat.fromFile(
            avatarFile)) :
        new Intent(Intent.ACTION_PICK).setType("image/*");
  }

  /**
   * Crop step: each picked Uri opens ImageCropActivity, which is told to write a PNG into
   * avatarFile.
   */
  private Observable<File> createCropObservable(Uri uri,
                                                String permission) {
    return Observable.create(e -> launchCrop(uri, permission, e));
  }

  private void launchCrop(Uri uri,
                          String permission,
                          ObservableEmitter<File> e) throws Exception {

    Intent intent = new Intent(getActivity(), ImageCropActivity.class);
    intent.setData(uri);
    intent.putExtras(buildCropOptions(avatarFile));

    activity.startActivityForCallback(intent, REQUEST_CODE_CROP,
        (requestCode, resultCode, data) ->
            handleCropResult(e, permission, requestCode, resultCode, data));
  }

  private void handleCropResult(ObservableEmitter<File> e,
                                String permission,
                                int requestCode,
                                int resultCode,
                                Intent data) {
    // On success the cropped file is emitted and the Uri parsed from data.getAction() is evicted,
    // so the crop result must be an intent whose action is set. Any other result, such as a
    // cancelled crop, starts a new picker flow from the start instead of ending the chain.
    if (requestCode == REQUEST_CODE_CROP && resultCode == Activity.RESULT_OK) {
      Fresco.getImagePipeline().evictFromCache(Uri.parse(data.getAction()));

      e.onNext(avatarFile);
      e.onComplete();
    } else {
      uploadDisposable = startUpload(permission);
    }
  }

  /**
   * Extras for the crop activity: avatarFile as the output Uri, PNG as the format name, and
   * return-data set to false.
   */
  private static Bundle buildCropOptions(File file) {
    Bundle option = new Bundle();
    option.putParcelable(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
    option.putString("outputFormat", Bitmap.CompressFormat.PNG.toString());
    option.putBoolean("return-data", false);
    return option;
  }

  @OnClick(R.id.avatar_preview_root)
  void onRootViewClick(View view) {
    // Any tap on the root view closes the preview activity.
    if (activity != null) {
      activity.finish();
    }
  }

  @Override
  protected final void onCreate() {
    super.onCreate();
    getRootView().setBackgroundColor(Color.BLACK);
    EventBus.getDefault().register(this);
  }

  @Override
  protected final void onDestroy() {
    EventBus.getDefault().unregister(this);
    super.onDestroy();
    RxHelper.dispose(permissionDisposable);
    RxHelper.dispose(uploadDisposable);
  }

  /**
   * Called on the main thread after any avatar update; it shows KwaiApp.currentUser.avatars with the non-HD
   * scale type.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(AvatarUpdatedEvent event) {
    mAvatarShowCase.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
    mAvatarShowCase.bindUrls(KwaiApp.currentUser.avatars);
  }

  /**
   * Credentials are fetched for each upload; the same Credentials give both the upload token and
   * the token for the profile update.
   */
  private Observable<UpdateResult> uploadAvatar(File avatar) {
    return PassportHelper.INSTANCE.requestCredentials()
        .flatMap(credentials -> uploadWithCredentials(avatar, credentials));
  }

  final ObservableSource<UpdateResult> uploadWithCredentials(File avatar,
                                                             final Credentials credentials) throws Exception {
    // The token provider asks credentials for the upload token only when AvatarUploader calls
    // provideToken.
    return AvatarUploader.upload(getContext(), new UploadTaskProvider() {
      @Override
      public final UploadToken provideToken() throws Exception {
        return credentials.getUploadToken();
      }
    }, avatar)
        .flatMap(uploaded -> requestProfileUpdate(credentials));
  }

  // 上传完成后用新头像更新资料
  static ObservableSource<UpdateResult> requestProfileUpdate(Credentials credentials) throws Exception {
    return PassportHelper.INSTANCE.updateProfile(credentials.token, null, null, null, null, null);
  }

  private void showLoading() {
    mLoading.setVisibility(View.VISIBLE);
  }

  final void hideLoading() {
    mLoading.setVisibility(View.GONE);
  }

  /**
   * Opens the bottom sheet: its close button only dismisses it, and the other two buttons dismiss
   * it and then request camera or storage permission.
   */
  @OnClick(R.id.avatar_change)
  void onChangeClick(View view) {
    BottomSheetDialog dialog = new BottomSheetDialog(getContext());
    dialog.setContentView(ViewUtils.inflate(getContext(), R.layout.dialog_bottom_change_avatar));
    dialog.setCancelable(true);

    dialog.findViewById(R.id.avatar_change_dialog_close)
        .setOnClickListener(v -> dialog.dismiss());
    dialog.findViewById(R.id.take_pic)
        .setOnClickListener(v -> requestCameraPermission(dialog));
    dialog.findViewById(R.id.from_album)
        .setOnClickListener(v -> requestStoragePermission(dialog));

    dialog.show();
  }

  /**
   * Runs in doOnNext after the crop emits; loading stays visible until onAvatarUpdated or the
   * error handler hides it.
   */
  private void showLoadingSafely() throws Exception {
    showLoading();
  }
}
