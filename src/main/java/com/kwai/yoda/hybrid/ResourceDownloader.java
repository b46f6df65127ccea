/*
 * Downloads a zip archive through a download manager and saves it under a name made of a base name
 * plus the URL's file extension. It then extracts the archive into a target directory and deletes
 * it. The download callback drives the flow: a failure goes straight to the listener, while
 * completion hands extraction to a Runnable submitted to AsyncExecutor. Entries whose canonical
 * path leaves the target directory are skipped. Directories are created, and files are written in
 * 1 KB chunks, overwriting files already there.
 */
package com.kwai.yoda.hybrid;

import android.text.TextUtils;

import com.kwai.yoda.util.YodaLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

final class ResourceDownloader
{
    /**
     * The listener may be null. onError fires on download failure. onFinish fires only after every
     * entry is extracted. If extraction throws, the error is printed and onError fires.
     */
    private static void startDownload(final String url, final boolean wifiOnly, final String baseName, final File unzipDir, final DownloadListener downloadListener) {
        // An empty URL or base name returns without starting a download and without calling the
        // listener.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(baseName)) {
            return;
        }
        final com.velbeno.download.request.DownloadRequest request = new com.velbeno.download.request.DownloadRequest(url);
        if (wifiOnly) {
            request.allowedNetworkTypes = 2;
        }
        // No directory is set on the request, so onCompleted reads the saved location back through
        // task.getTargetFilePath.
        request.setDestinationFileName(buildFileName(url, baseName));
        // Only onFailed and onCompleted act; every other callback, including onError, has an empty
        // body, so those events never reach the listener.
        com.velbeno.download.DownloadManager.getInstance().start(request, new com.velbeno.download.DownloadCallback[] { new com.velbeno.download.DownloadCallback() {
                @Override
                public final void onFailed(final int code, final int extra) {
                    if (downloadListener != null) {
                        downloadListener.onError();
                    }
                }
                
                @Override
                public final void onCompleted(final com.velbeno.download.DownloadTask task) {
                    YodaLogger.info();
                    // Extraction runs in a Runnable passed to AsyncExecutor.submit rather than in
                    // the callback itself, so onFinish and onError fire from whatever thread runs
                    // it.
                    com.kwai.middleware.azeroth.async.AsyncExecutor.submit(new Runnable() {
                        @Override
                        public final void run() {
                            try {
                                final String downloadedPath = task.getTargetFilePath();
                                final String absolutePath = unzipDir.getAbsolutePath();
                                // The trailing separator keeps a sibling directory from passing
                                // the prefix test: with target /data/res, an entry resolving to
                                // /data/res2/a would otherwise match "/data/res".
                                final String canonicalDir = new File(absolutePath).getCanonicalPath() + File.separator;
                                final ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(downloadedPath));
                                try {
                                while (true) {
                                    final ZipEntry nextEntry = zipInputStream.getNextEntry();
                                    if (nextEntry == null) {
                                        break;
                                    }
                                    final String name = nextEntry.getName();
                                    // Skip entries that would end up outside the target directory
                                    if (!new File(absolutePath, name).getCanonicalPath().startsWith(canonicalDir)) {
                                        continue;
                                    }
                                    if (nextEntry.isDirectory()) {
                                        // Directory entry names end with '/', which is stripped
                                        // before mkdirs, so "img/" becomes <target>/img.
                                        new File(absolutePath + File.separator + name.substring(0, name.length() - 1)).mkdirs();
                                    }
                                    else {
                                        new StringBuilder().append(absolutePath).append(File.separator).append(name);
                                        YodaLogger.debug();
                                        final File file = new File(absolutePath + File.separator + name);
                                        if (!file.exists()) {
                                            new StringBuilder("Create the file:").append(absolutePath).append(File.separator).append(name);
                                            YodaLogger.debug();
                                            // Parents are created here because an archive may list
                                            // a file before its directory entry, or with no
                                            // directory entry at all.
                                            file.getParentFile().mkdirs();
                                            file.createNewFile();
                                        }
                                        // Opening the stream truncates any existing file, so
                                        // extracting again overwrites the file rather than
                                        // appending to it.
                                        final FileOutputStream fileOutputStream = new FileOutputStream(file);
                                        try {
                                        final byte[] buffer = new byte[1024];
                                        while (true) {
                                            // read returns data from the current entry only, and
                                            // -1 at its end; the next getNextEntry call then moves
                                            // to the following entry.
                                            final int read = zipInputStream.read(buffer);
                                            if (read == -1) {
                                                break;
                                            }
                                            fileOutputStream.write(buffer, 0, read);
                                            fileOutputStream.flush();
                                        }
                                        } finally {
                                            fileOutputStream.close();
                                        }
                                    }
                                }
                                } finally {
                                    zipInputStream.close();
                                }
                                if (downloadListener != null) {
                                    downloadListener.onFinish();
                                }
                            }
                            catch (Exception ex) {
                                ex.printStackTrace();
                                if (downloadListener != null) {
                                    downloadListener.onError();
                                }
                            }
                            // Runs whether extraction succeeded or threw, so the archive is
                            // removed in both cases, after the listener has been called.
                            final File file2 = new File(task.getTargetFilePath());
                            if (file2.exists()) {
                                file2.delete();
                            }
                        }
                    });
                }
                
                @Override
                public final void onError(final Throwable t) {
                }
                
                @Override
                public final void onBlockCompleted() throws Throwable {
                }
                
                @Override
                public final void onConnected() {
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
                
                @Override
                public final void onPending() {
                }
                
                @Override
                public final void onStarted() {
                }
            } });
    }
    
    /**
     * 47 is '/' and 46 is '.'. For ".../res/pkg.zip" and baseName "offline_", the result is
     * "offline_.zip". If the last segment has no '.', the result is baseName alone.
     */
    private static String buildFileName(final String url, final String baseName) {
        // If the URL has no '/', lastIndexOf returns -1 and the whole URL is taken as the last
        // segment.
        final String substring = url.substring(url.lastIndexOf(47) + 1);
        final int dot = substring.lastIndexOf(46);
        // A query string stays in the extension: "a.zip?v=1" with base "offline_" gives
        // "offline_.zip?v=1".
        return baseName + (dot < 0 ? "" : substring.substring(dot));
    }
}
