/*
 * Keeps the profile feed list in step with uploads run by PublishManager. A PublishListener
 * inserts a pending item when a task starts, swaps it for the finished feed on completion and
 * drops it on cancel; it also logs success or failure as Kanas task events. A DataSourceListener
 * on the page list re-inserts the running task and any stored successes after a page load.
 * EventBus handlers remove items on photo deletion and on LabelPair events, and reset publishing
 * state on logout. Index 0 takes a PlaceholderFeedInfo when an empty list gets an upload, and new
 * uploads go in at index 1.
 */
package com.kwai.dracarys.profile.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.analytics.ParamsBuilder;
import com.kwai.dracarys.data.video.action.PhotoActionOne;
import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.detail.model.LabelPair;
import com.kwai.dracarys.passport.event.AccountChangeEvent;
import com.kwai.dracarys.profile.ProfilePageList;
import com.kwai.dracarys.profile.helper.ProfileUtils;
import com.kwai.dracarys.profile.model.PlaceholderFeedInfo;
import com.kwai.dracarys.profile.model.ProfileFeedInfo;
import com.kwai.dracarys.publish.PublishManager;
import com.kwai.dracarys.publish.PublishManager.PublishListener;
import com.kwai.dracarys.publish.PublishManager.PublishTask;
import com.kwai.dracarys.user.User;
import com.kwai.kanas.Kanas;
import com.kwai.kanas.interfaces.Task;
import com.kwai.logger.Logger;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.velbeno.gifshow.page.DataSourceListener;
import com.velbeno.utility.CollectionUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class ProfilePublishPresenter extends PresenterBase {
    private static String TAG = "FragmentPublish";

    /**
     * Injected by ProfilePublishBinder. Items are found by photo id, and a pending upload is found
     * by comparing its task id against that photo id.
     */
    ProfilePageList feedList;

    User mUser;

    /**
     * The PublishManager and EventBus registrations last from create to destroy. The feed list
     * listener is added on bind and removed on unbind, the span during which the binder keeps
     * feedList set.
     */
    @Override
    protected final void onCreate() {
        super.onCreate();
        PublishManager.INSTANCE.addListener(publishListener);
        EventBus.getDefault().register(this);
    }

    @Override
    protected final void onBind() {
        super.onBind();

        feedList.addListener(uploadStateListener);
    }

    @Override
    protected final void onUnbind() {
        super.onUnbind();
        feedList.removeListener(uploadStateListener);
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        PublishManager.INSTANCE.removeListener(publishListener);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. When an account change leaves nobody logged in, the running upload
     * is cancelled and the stored success list is emptied, so no finished upload is merged into a
     * later profile.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountChange(AccountChangeEvent accountChangeEvent) {
        if (!KwaiApp.currentUser.isLogin()){
            PublishManager.INSTANCE.cancel();
            PublishManager.INSTANCE.getUploadSuccessList().clear();
        }
    }

    private PublishListener publishListener = new PublishListener() {

        @Override
        public void onPublishStart(PublishTask task) {
            Logger.d(TAG, "fragment onPublishStart taskId =  " + task.getTaskId() + " title = " + task.getTitle());

            ProfileFeedInfo profileFeedInfo = ProfileUtils.toProfilePhotoModel(task);
            // A result of -1 means this task has no pending item in the list yet.
            int index = indexOfPhoto(task.getTaskId());
            // Insertion goes to index 1. An empty list first gets a placeholder at 0, so []
            // becomes [placeholder, task], while [A, B] becomes [A, task, B]. A repeated start for
            // the same task replaces its item in place.
            if (index == -1) {
                if (CollectionUtils.isEmpty(feedList.getItems())) {
                    feedList.add(0, new PlaceholderFeedInfo());
                }
                feedList.add(1, profileFeedInfo);
            } else {
                feedList.set(index, profileFeedInfo);
            }
        }

        @Override
        public void onPublishProgress(double progress, @NotNull PublishTask task) {

        }

        @Override
        public void onPublishError(int error, @NotNull PublishTask task) {
            // Only error code 1 edits the list. The pending item is removed only at an index above
            // 0, so index 0 is never touched here. If just one item then remains, it goes too,
            // turning [placeholder, task] into [].
            if (error == 1) {
                int index = indexOfPhoto(task.getTaskId());
                FeedInfo photo = index > 0 ? (FeedInfo) feedList.getItem(index) : null;
                if (index > 0) {
                    feedList.remove(photo);
                }
                if (feedList.getItems().size() == 1) {
                    feedList.remove((FeedInfo) feedList.getItem(0));
                }
            }

            String errorMsg;
            // Codes 1 to 3 each get their own message and every other code falls to the default.
            // The failure event is sent for every code.
            switch (error) {
                case 1:
                    errorMsg = "用户取消";
                    break;
                case 2:
                    errorMsg = "上传失败";
                    break;
                case 3:
                    errorMsg = "服务出错";
                    break;
                default:
                    errorMsg = "发布冲突，已有内容正在发布";
            }

            reportPublishFailure(task, errorMsg);
        }

        @Override
        public void onPublishComplete(@NotNull String photoId, @NotNull PublishTask task) {
            Logger.d(TAG, "fragment onPublishComplete : photoId = " + photoId + " taskId = " + task.getTaskId() + " height = " + task.getHeight() + " width = " + task.getWidth() + " title = " + task.getTitle() + " file = ");

            int index = indexOfPhoto(task.getTaskId());
            // The pending item is replaced by the first stored success entry, not by a lookup on
            // photoId. When the task has no item or the store is empty, the list is unchanged but
            // success is still reported.
            if (index != -1 && !PublishManager.INSTANCE.getUploadSuccessList().isEmpty()) {
                Logger.d(TAG, "fragment onPublishComplete index = " + index);

                FeedInfo feed = PublishManager.INSTANCE.getUploadSuccessList().get(0);

                feedList.set(index, feed);
            }
            reportPublishSuccess(photoId, task);
        }

    };

    private DataSourceListener uploadStateListener = new DataSourceListener() {

        @Override
        public void onPageLoaded(boolean hasMore, boolean encodeSuccess) {
            // Everything here runs only when hasMore is true, so other page loads leave pending
            // and finished uploads out of the list.
            if (hasMore) {
                boolean isFirstInsetPending = false;
                // A publishing task missing from the fresh list is inserted at 1, as in
                // onPublishStart. isFirstInsetPending records that insertion so stored successes
                // are placed after it.
                if (PublishManager.INSTANCE.getPublishingCount() != 0) {
                    PublishTask task = PublishManager.INSTANCE.getCurrentTask();
                    if (task != null && !TextUtils.isEmpty(task.getTaskId())) {
                        ProfileFeedInfo profileFeedInfo = ProfileUtils.toProfilePhotoModel(task);
                        int index = indexOfPhoto(task.getTaskId());
                        if (index == -1) {
                            if (CollectionUtils.isEmpty(feedList.getItems())) {
                                feedList.add(0, new PlaceholderFeedInfo());
                            }
                            feedList.add(1, profileFeedInfo);
                            isFirstInsetPending = true;
                        }
                    }
                }

                if (!PublishManager.INSTANCE.getUploadSuccessList().isEmpty()) {
                    Logger.d(TAG, "has upload success task ,need diff size = " + PublishManager.INSTANCE.getUploadSuccessList().size());

                    //  上传 成功任务有数据，但是总数据为0  ，直接置首位插入
                    if (CollectionUtils.isEmpty(feedList.getItems())) {
                        // This branch is reached only when no running task was inserted above,
                        // since that insertion leaves the list non-empty. The stored entries
                        // follow the placeholder in store order.
                        feedList.add(0, new PlaceholderFeedInfo());
                        feedList.addAll(PublishManager.INSTANCE.getUploadSuccessList());
                    } else {
                        //  上传 成功任务有数据，需剔除已经成功添加的任务 避免重复插入同一条数据
                        ArrayList<FeedInfo> uploadList = PublishManager.INSTANCE.getUploadSuccessList();
                        // The loop walks a copy, so removals from uploadList, the list returned by
                        // getUploadSuccessList, do not shift the indices being iterated.
                        ArrayList<FeedInfo> successList = Lists.newArrayList(uploadList);
                        for (int i = 0; i < successList.size(); i++) {
                            FeedInfo uploadPhoto = successList.get(i);
                            for (int j = 0; j < feedList.getItems().size(); j++) {
                                boolean isContains = TextUtils.equals(feedList.getItems().get(j).getPhotoId(), uploadPhoto.getPhotoId());
                                if (isContains) {
                                    // A stored entry whose photo id already appears in the loaded
                                    // list is dropped from the store. For example, a store of [X,
                                    // Y] checked against loaded items containing X leaves [Y] to
                                    // insert.
                                    uploadList.remove(uploadPhoto);
                                    Logger.d(TAG, "task id = " + uploadPhoto.getPhotoId() + " had encode success ,to remove this task");
                                }
                            }
                        }

                        if (!uploadList.isEmpty()) {
                            // Remaining entries go in at 1, or at 2 when a running task was just
                            // placed at 1. For example, [P, task, A] with [Y] becomes [P, task, Y,
                            // A].
                            feedList.addAll((isFirstInsetPending ? 2 : 1), uploadList);
                            Logger.d(TAG, "has not encode success photo add in items , size = " + uploadList.size());
                        }
                    }
                }
            }
        }

        @Override
        public void onError(boolean firstPage, Throwable error) {

        }

        public void onDataLoaded(boolean hasHeader, boolean hasMore) {

        }

        public void onLoadingChanged(boolean flag) {

        }
    };

    /**
     * Builds a take_photo_package bundle with the photo, author and task ids, the caption and the
     * current time, and logs it as a TAKE_PHOTO_EVENT task with status 7. The failure report uses
     * the same shape with status 8 and the error message in place of photo_id.
     */
    private static void reportPublishSuccess(String photoId, PublishTask task) {
        Bundle values =
                new ParamsBuilder()
                        .putValue("take_photo_package", new ParamsBuilder.Builder()
                                .put("photo_id", photoId)
                                .put("author_id", KwaiApp.currentUser.userId)
                                .put("task_id", task.getTaskId())
                                .put("status", "success")
                                .put("upload_timestamp", String.valueOf(System.currentTimeMillis()))
                                .put("photo_caption", task.getTitle())
                                .put("is_from_local_album", "1")
                                .build()
                        )
                        .toBundle();
        Task taskEvent = Task.builder()
                .action("TAKE_PHOTO_EVENT")
                .status(7)
                .params(values)
                .build();
        Kanas.get().addTaskEvent(taskEvent);
    }

    private static void reportPublishFailure(PublishTask task, String errorMsg) {
        Bundle values =
                new ParamsBuilder()
                        .putValue("take_photo_package", new ParamsBuilder.Builder()
                                .put("author_id", KwaiApp.currentUser.userId)
                                .put("task_id", task.getTaskId())
                                .put("status", "fail")
                                .put("message", errorMsg)
                                .put("upload_timestamp", String.valueOf(System.currentTimeMillis()))
                                .put("photo_caption", task.getTitle())
                                .put("is_from_local_album", "1")
                                .build()
                        )
                        .toBundle();
        Task taskEvent = Task.builder()
                .action("TAKE_PHOTO_EVENT")
                .status(8)
                .params(values)
                .build();
        Kanas.get().addTaskEvent(taskEvent);
    }

    /**
     * Returns the first index whose photo id equals the given id, or -1 when none matches.
     */
    private int indexOfPhoto(String taskId) {
        return Iterables.indexOf(feedList.getItems(), input -> TextUtils.equals(taskId, input.getPhotoId()));
    }

    /**
     * On a delete event, the matching item leaves the list and every stored success with that id
     * leaves the store. The removeIf result is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfilePhotoDelete(PhotoActionOne action) {
        String deleteId = action.photoId;

        int index = indexOfPhoto(deleteId);
        if (index != -1) {
            FeedInfo pendingPhoto = feedList.getItems().get(index);
            feedList.remove(pendingPhoto);
        }

        boolean removeIf = Iterables
                .removeIf(PublishManager.INSTANCE.getUploadSuccessList(), feedInfo -> {
                    return TextUtils.equals(feedInfo.getPhotoId(), deleteId);
                });

        Logger.d(TAG, "removeIf = " + removeIf);

        // When a single item remains, it is removed and the store is cleared, so [P, X] becomes []
        // with an empty store after X is deleted. This also happens when the deleted id was never
        // in the list.
        if (feedList.getItems().size() == 1) {
            feedList.remove((FeedInfo) feedList.getItem(0));
            PublishManager.INSTANCE.getUploadSuccessList().clear();
        }
    }

    /**
     * Removes the item whose photo id equals labelPair.secondary, but only when the event is not
     * pending and its primary differs from the bound user's userId. The stored success list is
     * left as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPickEvent(LabelPair labelPair) {
        String deleteId = labelPair.secondary;

        if (!labelPair.pending) {
            if (!TextUtils.equals(mUser.userId, labelPair.primary)) {
                int index = indexOfPhoto(deleteId);
                if (index != -1) {
                    FeedInfo pendingPhoto = feedList.getItems().get(index);
                    feedList.remove(pendingPhoto);
                }
            }
        }
    }
}
