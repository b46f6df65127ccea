/*
 * Runnable that finishes a video download by registering the saved file with the media store. If
 * the file exists, it builds content values for it, sets a MIME type chosen from the path ending,
 * inserts a row into the external video collection and asks the media scanner to scan the file. A
 * missing file skips all of this, but the dialog is still dismissed and the success toast still
 * shown.
 */
package com.kwai.dracarys.detail;

import android.content.ContentValues;
import android.content.Context;
import android.provider.MediaStore;

import com.kuaishou.android.toast.ToastHelper;
import com.kuaishou.android.widget.UiUtils;
import com.kwai.cosmicvideo.R;
import com.velbeno.gifshow.loading.ProgressDialog;
import com.velbeno.utility.media.MediaUtils;

import java.io.File;

final class SaveVideoToGalleryTask implements Runnable {

    private final DownloadCallback callback;

    private final String filePath;

    private final ProgressDialog dialog;

    SaveVideoToGalleryTask(DownloadCallback callback, String filePath, ProgressDialog dialog) {
        this.callback = callback;
        this.filePath = filePath;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        DownloadCallback callback = this.callback;
        String filePath = this.filePath;
        ProgressDialog dialog = this.dialog;

        Context activity = callback.outer.activity;

        File videoFile = new File(filePath);

        if (videoFile.exists()) {
            ContentValues values = MediaUtils.createContentValues(videoFile);

            // Lowercased so "CLIP.MP4" and "clip.mp4" match alike; "x.3gp" gives video/3gpp, any
            // other ending falls back to video/mp4.
            String path = videoFile.getAbsolutePath().toLowerCase();
            String mimeType;
            // Only the ending is checked, with no dot, so a name such as "clipmp4" also counts as
            // mp4.
            if (path.endsWith("mp4") || path.endsWith("mpeg4")) {
                mimeType = "video/mp4";
            } else if (path.endsWith("3gp")) {
                mimeType = "video/3gpp";
            } else {
                mimeType = "video/mp4";
            }
            values.put(MediaStore.Video.Media.MIME_TYPE, mimeType);

            // A failed insert is swallowed so that the scan, the dismissal and the toast still
            // run.
            try {
                activity.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            } catch (Exception ignored) {
                // Nothing happens here, ignore exceptions
            }

            MediaUtils.scanFile(activity, videoFile);
        }

        DetailOperationPresenter.dismissDialog(dialog);
        ToastHelper.showTextToast(UiUtils.getText(R.string.success_download));
    }
}
