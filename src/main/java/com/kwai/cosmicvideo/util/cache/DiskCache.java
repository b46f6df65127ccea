/*
 * Keeps a size-capped folder of files plus a journal with one "name length" line per file. open
 * creates the folder if needed and writes the journal at once. flush, clear and close(true)
 * rewrite the journal from what is on disk, while remove and trimming change only the files, so
 * the journal shows those changes after the next flush. All public methods synchronize on the
 * cache.
 */
package com.kwai.cosmicvideo.util.cache;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * A folder of cache files with a size limit: when over it, the oldest files go first. The journal
 * lists the files kept.
 */
public class DiskCache {
    public final File directory;
    public final File journalFile;
    private long maxSize;

    private DiskCache(File directory, long maxSize) {
        this.directory = directory;
        this.journalFile = new File(directory, "journal");
        this.maxSize = maxSize;
    }

    /**
     * Throws when the folder is missing and can't be created; files already in an existing folder
     * are kept and listed in the first journal.
     */
    public static DiskCache open(File directory, long maxSize) throws IOException {
        if (!directory.exists() && !directory.mkdirs()) {
            throw new IOException("Can't make " + directory);
        }
        DiskCache cache = new DiskCache(directory, maxSize);
        cache.flush();
        return cache;
    }

    public synchronized boolean remove(String name) {
        File file = new File(directory, name);
        // False when no regular file has that name (a folder of that name is left alone) or the
        // delete fails.
        return file.isFile() && file.delete();
    }

    public synchronized long size() {
        long size = 0;
        // Sums what files() returns, so the journal's own length is never counted.
        for (File file : files()) {
            size += file.length();
        }
        return size;
    }

    public synchronized void setMaxSize(long maxSize) {
        this.maxSize = maxSize;
        // Deletes at once only when the files' total exceeds the new limit; raising the limit
        // deletes nothing.
        trimToSize();
    }

    public synchronized void clear() throws IOException {
        for (File file : files()) {
            file.delete();
        }
        flush();
    }

    public synchronized void flush() throws IOException {
        // FileWriter truncates, so each flush replaces the whole journal rather than appending to
        // it.
        try (Writer writer = new FileWriter(journalFile)) {
            for (File file : files()) {
                writer.write(file.getName() + " " + file.length() + "\n");
            }
        }
    }

    public synchronized void close(boolean flush) throws IOException {
        if (flush) {
            flush();
        }
    }

    private void trimToSize() {
        File[] files = files();
        // Ascending last-modified time puts the oldest first: with a 100-byte limit and files of
        // 60, 50 and 40 bytes oldest first, the 60-byte file goes and 90 bytes stay.
        java.util.Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        long size = size();
        for (int i = 0; i < files.length && size > maxSize; i++) {
            size -= files[i].length();
            files[i].delete();
        }
    }

    private File[] files() {
        // listFiles returns null when the folder is gone or unreadable; an empty array lets
        // callers loop without checking.
        File[] files = directory.listFiles(file -> file.isFile() && !file.getName().equals("journal"));
        return files == null ? new File[0] : files;
    }
}
