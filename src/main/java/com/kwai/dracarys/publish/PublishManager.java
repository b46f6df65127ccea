package com.kwai.dracarys.publish;

import android.media.MediaMetadataRetriever;
import android.support.annotation.Nullable;

import com.ks.upload.KSUploader;
import com.ks.upload.UploadToken;
import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.data.video.model.FeedInfo;
import com.velbeno.net.error.ServerException;
import com.velbeno.retrofit.function.ResponseMapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Publishes one video at a time: takes an upload token, uploads the video under it, publishes the
 * caption with it, then keeps the server's feed of the new photo in the upload-success list until
 * the profile list has it. Listeners hear of each step on the main thread. Error codes: 1 cancelled, 2 upload failed,
 * 3 server error, 4 another publish is running.
 */
public final class PublishManager {
    public static final PublishManager INSTANCE = new PublishManager();

    /** 0 idle or done, 1 publishing, 2 failed (resume retries). */
    public int status;
    @Nullable
    private PublishTask currentTask;
    private Disposable publishDisposable;
    private final List<PublishListener> listeners = new CopyOnWriteArrayList<>();
    private final ArrayList<FeedInfo> uploadSuccessList = new ArrayList<>();

    private PublishManager() {
    }

    public interface PublishListener {
        void onPublishStart(PublishTask task);

        void onPublishProgress(double progress, PublishTask task);

        void onPublishError(int error, PublishTask task);

        void onPublishComplete(String photoId, PublishTask task);
    }

    /**
     * A video to publish with its caption. Until the server names the photo, the task id stands
     * for it in the profile list.
     */
    public static final class PublishTask {
        private final String taskId;
        private final String title;
        private final File videoFile;
        private int width;
        private int height;

        public PublishTask(String taskId, String title, File videoFile) {
            this.taskId = taskId;
            this.title = title;
            this.videoFile = videoFile;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(videoFile.getAbsolutePath());
                width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            } catch (Exception e) {
                // not a readable video: its size stays unknown (0)
            } finally {
                try {
                    retriever.release();
                } catch (Exception e) {
                    // nothing more to free
                }
            }
        }

        public String getTaskId() {
            return taskId;
        }

        public String getPhotoId() {
            return taskId;
        }

        public String getTitle() {
            return title;
        }

        public File getVideoFile() {
            return videoFile;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    /** Starts the task, or refuses it with error 4 while another one is publishing. */
    public void publish(PublishTask task) {
        if (status == 1) {
            for (PublishListener listener : listeners) {
                listener.onPublishError(4, task);
            }
            return;
        }
        currentTask = task;
        start(task);
    }

    private void start(PublishTask task) {
        status = 1;
        for (PublishListener listener : listeners) {
            listener.onPublishStart(task);
        }
        publishDisposable = KwaiApp.getApiService().getUploadTokens()
                .map(new ResponseMapper<>())
                .map(tokens -> {
                    new KSUploader().upload(new UploadToken(tokens.uploadToken), task.getVideoFile());
                    return tokens.uploadToken;
                })
                .flatMap(token -> KwaiApp.getApiService().publishPhoto(task.getTitle(), token))
                .map(new ResponseMapper<>())
                .flatMap(published -> KwaiApp.getApiService().getPhotoDetail(published.photoId))
                .map(new ResponseMapper<>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(detail -> {
                    status = 0;
                    currentTask = null;
                    uploadSuccessList.add(0, detail.feedInfo);
                    for (PublishListener listener : listeners) {
                        listener.onPublishComplete(detail.feedInfo.getPhotoId(), task);
                    }
                }, error -> {
                    status = 2;
                    for (PublishListener listener : listeners) {
                        listener.onPublishError(error instanceof ServerException ? 3 : 2, task);
                    }
                });
    }

    /** Publishes the failed task again. */
    public static void resume() {
        if (INSTANCE.currentTask != null) {
            INSTANCE.start(INSTANCE.currentTask);
        }
    }

    /** Drops the current task; its listeners hear error 1. */
    public void cancel() {
        PublishTask task = currentTask;
        if (publishDisposable != null) {
            publishDisposable.dispose();
        }
        currentTask = null;
        status = 0;
        if (task != null) {
            for (PublishListener listener : listeners) {
                listener.onPublishError(1, task);
            }
        }
    }

    public int getStatus() {
        return status;
    }

    @Nullable
    public PublishTask getCurrentTask() {
        return currentTask;
    }

    /** Tasks publishing or failed: at most one. */
    public int getPublishingCount() {
        return currentTask == null ? 0 : 1;
    }

    public static int getUnfinishedTaskCount() {
        return INSTANCE.getPublishingCount();
    }

    public ArrayList<FeedInfo> getUploadSuccessList() {
        return uploadSuccessList;
    }

    public void addListener(PublishListener listener) {
        listeners.add(listener);
    }

    public void removeListener(PublishListener listener) {
        listeners.remove(listener);
    }

    public boolean isRegistered(PublishListener listener) {
        return listeners.contains(listener);
    }
}
