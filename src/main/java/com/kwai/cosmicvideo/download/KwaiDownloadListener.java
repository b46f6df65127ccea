/*
 * Each DownloadListener callback it overrides is an empty body except lowStorage, which shows the
 * no-space alert. Because the class is public and not final, subclasses can override just the
 * callbacks they care about and keep the low-storage alert.
 */
package com.kwai.cosmicvideo.download;

import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.util.ToastUtil;
import com.velbeno.download.DownloadListener;
import com.velbeno.download.DownloadTask;

public class KwaiDownloadListener implements DownloadListener {
    @Override
    public void blockComplete(DownloadTask task) {
    }

    @Override
    public void canceled(DownloadTask task) {
    }

    @Override
    public void completed(DownloadTask task) {
    }

    @Override
    public void connected(DownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
    }

    @Override
    public void error(DownloadTask task, Throwable throwable) {
    }

    @Override
    public void lowStorage(DownloadTask task) {
        // Called on every lowStorage callback; this class adds no throttling, so repeated
        // callbacks raise repeated alerts.
        ToastUtil.alert(R.string.no_space, new Object[0]);
    }

    @Override
    public void paused(DownloadTask task, int soFarBytes, int totalBytes) {
    }

    @Override
    public void pending(DownloadTask task, int soFarBytes, int totalBytes) {
    }

    @Override
    public void progress(DownloadTask task, int soFarBytes, int totalBytes) {
    }

    @Override
    public void started(DownloadTask task) {
    }

    @Override
    public void warn(DownloadTask task) {
    }

    @Override
    public void resumed(DownloadTask task, int soFarBytes, int totalBytes) {
    }
}
