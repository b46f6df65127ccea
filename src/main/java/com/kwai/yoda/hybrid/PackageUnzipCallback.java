/*
 * Receives the download events of a hybrid package, and only completion, failure and error reach
 * the listener. Every other download callback is ignored. On completion the unpack is submitted to
 * AsyncExecutor, so onFinish or onError comes later from that task rather than inside onCompleted.
 */
package com.kwai.yoda.hybrid;

import com.kwai.middleware.azeroth.async.AsyncExecutor;
import com.velbeno.download.DownloadCallback;
import com.velbeno.download.DownloadTask;

import java.io.File;

/**
 * Unpacks a downloaded hybrid package into its directory off the main thread, deletes the archive,
 * then tells the listener: onFinish after a complete unpack, onError when the download or the
 * unpack failed.
 */
final class PackageUnzipCallback implements DownloadCallback {
    private final DownloadListener listener;
    private final File unzipDir;

    PackageUnzipCallback(DownloadListener listener, File unzipDir) {
        this.listener = listener;
        this.unzipDir = unzipDir;
    }

    @Override
    public final void onCompleted(final DownloadTask task) {
        AsyncExecutor.submit(() -> {
            // The archive is the task's target file. It is deleted in finally whether the unpack
            // worked or not, so neither outcome leaves the archive behind.
            File archive = new File(task.getTargetFilePath());
            try {
                ZipUtil.unzip(archive.getAbsolutePath(), unzipDir.getAbsolutePath());
                // onFinish runs only after unzip returns without throwing. An exception thrown by
                // onFinish itself also lands in the catch and leads to onError.
                listener.onFinish();
            } catch (Exception e) {
                e.printStackTrace();
                listener.onError();
            } finally {
                archive.delete();
            }
        });
    }

    @Override
    public final void onFailed(int code, int extra) {
        // The failure code and extra are not passed on; the listener only learns that the download
        // failed.
        listener.onError();
    }

    @Override
    public final void onError(Throwable throwable) {
        listener.onError();
    }

    @Override
    public final void onPending() {
    }

    @Override
    public final void onStarted() {
    }

    @Override
    public final void onConnected() {
    }

    @Override
    public final void onBlockCompleted() {
    }

    @Override
    public final void onPaused() {
    }

    @Override
    public final void onResumed() {
    }

    @Override
    public final void onCanceled() {
    }

    @Override
    public final void onWarn() {
    }

    @Override
    public final void onLowStorage() {
    }
}
