/*
 * Keeps one disk cache in CosmicVideoApp.cacheDir and wipes cached and downloaded files on
 * request. Its size limit is free space plus what the folder already holds, clamped to 20–80 MB.
 * The singleton opens the cache in its constructor, and later calls reopen it through needsReopen
 * whenever the cache is null or sits in a different directory. trimCache recomputes the limit and
 * may clear everything when space runs low. Every method except getCacheSize and the static ones
 * is synchronized on the singleton, so opening, trimming and clearing never interleave.
 */
package com.kwai.cosmicvideo.core;

import android.os.SystemClock;

import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.util.ExtensionMatcher;
import com.kwai.cosmicvideo.util.ToastUtil;
import com.kwai.cosmicvideo.util.cache.DiskCache;
import android.util.Log;
import com.velbeno.retrofit.multipart.ProgressListener;
import com.velbeno.utility.utils.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

public final class CacheManager {
    /**
     * Created eagerly at class load, so the constructor's openCache runs on whichever thread first
     * touches CacheManager.
     */
    private static final CacheManager instance = new CacheManager();
    /**
     * Uptime in ms of the last low-space toast, shared by all trimCache calls; starting at 0, the
     * first toast needs more than 60 s of uptime.
     */
    private static long lastToastTime = 0;
    /**
     * Null until openCache succeeds; on each reopen the old cache is closed first and then
     * replaced.
     */
    private DiskCache cache;

    public static class NoMoreDiskSpaceException extends IOException {
        private static final long serialVersionUID = 1;
    }

    /**
     * Pairs a JSON string with an expiry value; the fixed serialVersionUID keeps stored instances
     * readable while the fields stay compatible.
     */
    static class CacheEntry implements Serializable {
        private static final long serialVersionUID = -5682307075359201485L;
        public final long mExpireDate;
        public final String mJson;

        public CacheEntry(String json, long expireDate) {
            this.mJson = json;
            this.mExpireDate = expireDate;
        }
    }

    /** Clears the cache folder off the main thread (the settings' clear cache). */
    public static final class ClearCacheTask implements Runnable {
        private final ProgressListener progress;

        private ClearCacheTask(ProgressListener progress) {
            this.progress = progress;
        }

        public static ClearCacheTask create(ProgressListener progress) {
            return new ClearCacheTask(progress);
        }

        @Override
        public void run() {
            getInstance().clearFiles(progress);
        }
    }

    public static CacheManager getInstance() {
        return instance;
    }

    /**
     * Returns 0 when no cache is open or its journal file is unset.
     */
    public final long getCacheSize() {
        long size = 0;
        if (this.cache != null) {
            DiskCache current = this.cache;
            if (current.journalFile != null) {
                size = current.size();
            }
        }
        return size;
    }

    /**
     * Counts one for each entry DiskCache reports removed and one for each file deleted directly,
     * so a single name can count twice.
     */
    public final synchronized int clearFiles(ProgressListener progress) {
        int count = 0;
        File cacheFile = CosmicVideoApp.cacheDir;
        File[] files = cacheFile.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                // Any name containing "journal" is skipped, so those files survive the clear.
                if (!file.getName().contains("journal")) {
                    if (this.cache != null) {
                        try {
                            if (this.cache.remove(file.getName())) {
                                count++;
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                            Log.e("", "remove fail:" + file.getName(), e);
                        }
                    }
                    // File.delete fails on a non-empty directory, which then stays and is not
                    // counted.
                    if (file.exists() && file.delete()) {
                        count++;
                    }
                }
            }
            // The flush runs only when the folder could be listed, but the download folder is
            // cleared either way.
            flushCache();
        }
        clearStaleDownloads();
        return count;
    }

    private static void clearStaleDownloads() {
        try {
            File downloadDir = CosmicVideoApp.downloadDir;
            File[] files = downloadDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    // One level of children is deleted first because File.delete cannot remove a
                    // non-empty directory.
                    if (file.isDirectory()) {
                        File[] children = file.listFiles();
                        if (children != null) {
                            for (File child : children) {
                                child.delete();
                            }
                        }
                    }
                    file.delete();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private CacheManager() {
        openCache();
    }

    /**
     * Returns false when storage isn't ready, which leaves any open cache untouched, or when any
     * step throws; returns true once DiskCache.open returns.
     */
    private synchronized boolean openCache() {
        boolean z;
        z = false;
        if (StorageUtils.isStorageReady(CosmicVideoApp.getAppContext())) {
            if (this.cache != null) {
                try {
                    this.cache.close(true);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                this.cache = null;
            }
            try {
                File externalCacheDir = CosmicVideoApp.cacheDir;
                long freeSpace = ExtensionMatcher.getFreeSpace(externalCacheDir.getAbsolutePath());
                long cachedSize = ExtensionMatcher.getTotalSize(new File[]{externalCacheDir});
                // The cache may grow into the free space, kept between 20 MB and 80 MB
                long maxSize = Math.max(Math.min(freeSpace + cachedSize, 83886080L), 20971520L);
                // Example: 15 MB free and 3 MB cached sums to 18 MB, so the warning shows and the
                // limit clamps up to 20 MB.
                if (freeSpace + cachedSize < 20971520) {
                    ToastUtil.alert(R.string.disk_free_space_limit, new Object[0]);
                }
                this.cache = DiskCache.open(externalCacheDir, maxSize);
                z = true;
            } catch (Throwable e2) {
                e2.printStackTrace();
            }
        }
        return z;
    }

    /**
     * When no reopen is needed the cache is already non-null, so that branch yields true.
     */
    private synchronized boolean ensureCacheOpen() {
        return needsReopen() ? openCache() : this.cache != null;
    }

    private synchronized void flushCache() {
        if (ensureCacheOpen()) {
            try {
                this.cache.flush();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing if a needed reopen fails; when free space is at most 5 MB (5242880 bytes) it
     * clears the cache before recomputing the limit.
     */
    public final synchronized void trimCache() {
        if (!needsReopen() || openCache()) {
            long remainingSpace = Math.max(0, ExtensionMatcher.getFreeSpace(CosmicVideoApp.cacheDir.getAbsolutePath()));
            if (this.cache.size() + remainingSpace < 20971520) {
                // At most one toast per 60 s of uptime.
                if (SystemClock.elapsedRealtime() - lastToastTime > 60000) {
                    lastToastTime = SystemClock.elapsedRealtime();
                    ToastUtil.alert(R.string.disk_free_space_limit, new Object[0]);
                }
                if (remainingSpace <= 5242880) {
                    try {
                        this.cache.clear();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
            // Uses the size after any clear; for example, 30 MB cached plus 10 MB free gives 40
            // MB, and 90 MB free gives 80 MB.
            long cacheSize = Math.max(Math.min(this.cache.size() + remainingSpace, 83886080L), 20971520);
            this.cache.setMaxSize(cacheSize);
        }
    }

    private synchronized boolean needsReopen() {
        // A changed app cache directory path also counts, so the next use reopens the cache in the
        // new place.
        return this.cache == null || !this.cache.directory.getAbsolutePath().equals(CosmicVideoApp.cacheDir.getAbsolutePath());
    }
}
